/*
 * Wraps a title string under the key value.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

data class Title(
    @Json(name = "value")
    val value: String? = null
)
