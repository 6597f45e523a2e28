/*
 * Declares a single callback with no arguments and no result, which implementers supply and
 * callers invoke.
 */
package ir.ixsanex.ui.shopping_cart

interface CheckCartAgain {
    fun checkCart()
}
