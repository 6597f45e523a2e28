/*
 * Groups one comment's post, author, text and parent in a data class.
 */
package ir.ixsanex.model.input

/**
 * Only parent_id may be null, and it is a String while post_id is an Int.
 */
data class SendCommentInputs(
    val post_id: Int,
    val name: String,
    val email: String,
    val comment: String,
    val parent_id: String?

)
