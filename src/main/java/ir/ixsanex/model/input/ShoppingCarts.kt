/*
 * Describes one cart entry; price is a String while quantity is an Int.
 */
package ir.ixsanex.model.input

data class ShoppingCarts(
    val id: Int,
    val image: String,
    val name: String,
    val price: String,
    val quantity: Int,
    val downloadable: Boolean
)
