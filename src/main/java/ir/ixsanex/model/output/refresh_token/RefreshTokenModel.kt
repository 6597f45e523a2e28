/*
 * Refresh response wrapping a numeric status and the token Data.
 */
package ir.ixsanex.model.output.refresh_token

import com.squareup.moshi.Json

data class RefreshTokenModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
