/*
 * Login response wrapping a numeric status and the token Data.
 */
package ir.ixsanex.model.output.login

import com.squareup.moshi.Json

data class LoginModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
