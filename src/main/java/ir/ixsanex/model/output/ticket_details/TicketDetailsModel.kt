/*
 * Top-level ticket response that pairs an integer status with its Data body, defaulting to an
 * empty Data().
 */
package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

data class TicketDetailsModel(

    @Json(name = "data")
    val data: Data = Data(),

    @Json(name = "status")
    val status: Int = 0
)
