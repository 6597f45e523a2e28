/*
 * Generic reply with an untyped data payload and a numeric status.
 */
package ir.ixsanex.model.output.ok

import com.squareup.moshi.Json

data class OkModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
