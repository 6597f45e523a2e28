/*
 * Declares two callbacks keyed by an item's position, the first also passing a success flag.
 */
package ir.ixsanex.ui.shopping_cart

interface ProductSuccessfullyDeleted {
    fun productSuccessfullyDeleted(itemPosition: Int, isProccessSuccessflly:Boolean)
    fun quantityChange(itemPosition: Int)
}
