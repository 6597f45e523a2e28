/*
 * Listener that CartAdapter sends its total to and passes quantity changes and deletions to.
 */
package ir.ixsanex.adapter

import ir.ixsanex.model.input.ShoppingCarts

interface GetTotalOrDeleteFromCart {
    fun getTotal(totalPriceCrude: Int)
    fun deleteFromCart(itemPosition: Int, shoppingCarts: ShoppingCarts)
    fun changeQuantity(isAdd: Boolean, itemPosition: Int, shoppingCarts: ShoppingCarts)
}
