/*
 * One post summary: title, image, date and time as strings, plus integer id and view count.
 */
package ir.ixsanex.model.output.post

import com.squareup.moshi.Json

data class Item(
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "views")
    val views: Int? = null
)
