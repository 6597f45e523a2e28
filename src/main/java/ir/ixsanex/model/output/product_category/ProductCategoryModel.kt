/*
 * Top-level Moshi response holding the category entries and a numeric status.
 */
package ir.ixsanex.model.output.product_category

import com.squareup.moshi.Json

data class ProductCategoryModel(
        @Json(name = "data")
        val data: List<Data>? = null,
        @Json(name = "status")
        val status: Int? = null
)
