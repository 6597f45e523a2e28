/*
 * Login payload: access and refresh token strings plus the numeric user id.
 */
package ir.ixsanex.model.output.login

import com.squareup.moshi.Json

data class Data(
    @Json(name = "access_token")
    val accessToken: String? = null,
    @Json(name = "refresh_token")
    val refreshToken: String? = null,
    @Json(name = "user_id")
    val userId: Int? = null
)
