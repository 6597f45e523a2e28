/*
 * Holds the ticket-detail body read from JSON under Moshi's @Json key names, with its replies
 * nested as Reply objects. Every property has a default, so Data() builds an empty ticket with
 * blank strings and no replies.
 */
package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

data class Data(

    @Json(name = "content")
    val content: String = "",

    @Json(name = "date")
    val date: String = "",

    @Json(name = "id")
    val id: String = "",

    @Json(name = "post_title")
    val postTitle: String = "",

    @Json(name = "post_id")
    val postId: String = "",

    @Json(name = "local_date")
    val localDate: String = "",

    @Json(name = "reciver")
    val reciver: String = "",

    @Json(name = "replies")
    val replies: List<Reply> = listOf(),

    @Json(name = "sender")
    val sender: String = "",

    @Json(name = "status")
    val status: String = "",

    @Json(name = "status_fa")
    val statusFa: String = "",

    @Json(name = "title")
    val title: String = "",

    @Json(name = "updated")
    val updated: String = ""
)
