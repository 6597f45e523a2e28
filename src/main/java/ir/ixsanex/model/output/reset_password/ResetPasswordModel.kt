/*
 * Password reset reply with untyped data and a numeric status.
 */
package ir.ixsanex.model.output.reset_password

import com.squareup.moshi.Json

data class ResetPasswordModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
