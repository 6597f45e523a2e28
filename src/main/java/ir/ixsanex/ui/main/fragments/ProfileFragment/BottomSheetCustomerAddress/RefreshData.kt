/*
 * Declares a single callback, refreshData, that takes no arguments and returns nothing.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

interface RefreshData {
    fun refreshData ()
}
