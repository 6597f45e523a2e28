/*
 * Holds six immutable strings; post_id is plain text, so it gets no numeric type check here.
 */
package ir.ixsanex.model.input

data class NewTicketInputs(
    val recipient: String,
    val subject: String,
    val content: String,
    val unit: String,
    val post_id: String,
    val title: String
)
