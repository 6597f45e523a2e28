/*
 * Holds six immutable values; only per_page is an Int, while both prices stay strings.
 */
package ir.ixsanex.model.input

data class GetProductsInputs(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String
)
