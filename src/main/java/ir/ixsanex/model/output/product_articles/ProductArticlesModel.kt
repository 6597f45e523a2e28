/*
 * Articles response wrapping a numeric status and Data.
 */
package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

data class ProductArticlesModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
