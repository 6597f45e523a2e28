/*
 * Maps one ticket reply from JSON; its fields are nullable and default to null, unlike the blank
 * strings in Data.
 */
package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

data class Reply(

    @Json(name = "content")
	val content: String? = null,

    @Json(name = "date")
	val date: String? = null,

    @Json(name = "local_date")
	val localDate: String? = null,

    @Json(name = "sender")
	val sender: String? = null
)
