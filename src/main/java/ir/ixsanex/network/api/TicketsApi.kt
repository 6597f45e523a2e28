/*
 * Retrofit suspend calls for support tickets: contacts, creating, listing, replying and details.
 * Every call sends a body plus a caller-built header map. Each returns the raw Response, so a
 * non-2xx reply comes back with a null body instead of throwing.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.model.output.contacts.ContactModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.ticket_details.TicketDetailsModel
import ir.ixsanex.model.output.tickets.TicketsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface TicketsApi {

    @POST("tickets/contacts")
    suspend fun getContacts(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<ContactModel>


    @POST("tickets/new")
    suspend fun sendTicket(
        @Body newTicketInputs: NewTicketInputs,
        @HeaderMap params: Map<String, String>
    ): Response<OkModel>


    /**
     * Paging goes in the paged query parameter as a string and filters go in the body. The
     * argument order does not matter, because the annotations, not the positions, decide where
     * each value is placed.
     */
    @POST("tickets/search")
    suspend fun getTickets(
        @Query("paged") page: String,
        @Body getTicketsInputs: GetTicketsInputs,
        @HeaderMap params: Map<String, String>
    ): Response<TicketsModel>


    @POST("tickets/reply")
    suspend fun replyTicket(
        @Body replyTicketInputs: ReplyTicketInputs,
        @HeaderMap header: Map<String, String>
    ): Response<OkModel>


    @POST("tickets/details")
    suspend fun ticketDetails(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<TicketDetailsModel>

}
