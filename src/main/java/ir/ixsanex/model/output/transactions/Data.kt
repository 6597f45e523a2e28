/*
 * One page of transaction items with the total page count.
 */
package ir.ixsanex.model.output.transactions

import com.squareup.moshi.Json

data class Data(
    @Json(name = "all_pages")
    val allPages: Int? = null,
    @Json(name = "items")
    val items: List<Item>? = null
)
