/*
 * Customer response holding optional billing and shipping addresses.
 */
package ir.ixsanex.model.output.customer

import com.squareup.moshi.Json

data class CustomerModel(
    @Json(name = "billing")
    val billing: Billing? = null,
    @Json(name = "shipping")
    val shipping: Shipping? = null
)
