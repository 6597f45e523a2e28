/*
 * Wraps the article items under the key items.
 */
package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

data class Data(
    @Json(name = "items")
    val items: List<Item>? = null
)
