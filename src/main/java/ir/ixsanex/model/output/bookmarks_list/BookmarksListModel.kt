/*
 * Bookmarks response wrapping a status and a Data holding the product list.
 */
package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

data class BookmarksListModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
