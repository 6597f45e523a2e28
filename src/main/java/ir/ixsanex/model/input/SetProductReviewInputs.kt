/*
 * Carries one product review with its reviewer and an integer rating.
 */
package ir.ixsanex.model.input

data class SetProductReviewInputs(
    val product_id: Int,
    val review: String,
    val reviewer: String,
    val reviewer_email: String,
    val rating: Int

)
