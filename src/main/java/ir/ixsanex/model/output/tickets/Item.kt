/*
 * One ticket: id, title, sender, reciver and a status label, all strings, each defaulting to null.
 */
package ir.ixsanex.model.output.tickets

import com.squareup.moshi.Json

data class Item(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "reciver")
    val reciver: String? = null,
    @Json(name = "sender")
    val sender: String? = null,
    @Json(name = "status_fa")
    val statusFa: String? = null,
    @Json(name = "title")
    val title: String? = null
)
