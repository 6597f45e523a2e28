/*
 * Holds one href string, read from the JSON key of the same name, for an entry in the self list.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

data class Self(
    @Json(name = "href")
    val href: String? = null
)
