/*
 * Tickets response; the JSON key data maps to the property cryptData.
 */
package ir.ixsanex.model.output.tickets

import com.squareup.moshi.Json

data class TicketsModel(
    @Json(name = "data")
    val cryptData: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
