/*
 * Plan products response wrapping a status and a page of items.
 */
package ir.ixsanex.model.output.plans_products

import com.squareup.moshi.Json

data class PlansProductModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
