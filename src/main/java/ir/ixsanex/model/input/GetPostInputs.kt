/*
 * Holds four immutable string values; count is kept as text rather than a number.
 */
package ir.ixsanex.model.input

data class GetPostInputs(
    val count: String,
    val category: String,
    val keyword: String,
    val user_id: String
)
