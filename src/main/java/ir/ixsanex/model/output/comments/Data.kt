/*
 * Wraps the list of comment items under the key items.
 */
package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

data class Data(
    @Json(name = "items")
    val items: List<Item>? = null
)
