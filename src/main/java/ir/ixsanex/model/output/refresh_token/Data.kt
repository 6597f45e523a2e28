/*
 * Refresh payload carrying only an access token string.
 */
package ir.ixsanex.model.output.refresh_token

import com.squareup.moshi.Json

data class Data(
    @Json(name = "access_token")
    val accessToken: String? = null
)
