/*
 * Registration reply with untyped data and a numeric status.
 */
package ir.ixsanex.model.output.register

import com.squareup.moshi.Json

data class RegisterModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
