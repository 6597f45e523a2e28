/*
 * Holds three immutable strings; status is free text rather than an enum of fixed values.
 */
package ir.ixsanex.model.input

data class ReplyTicketInputs(
    val parent: String,
    val status: String,
    val content: String
)
