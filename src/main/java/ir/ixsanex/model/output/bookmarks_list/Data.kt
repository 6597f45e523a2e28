/*
 * Bookmarks payload; products is null when the key is absent.
 */
package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

data class Data(
    @Json(name = "products")
    val products: List<Product>? = null
)
