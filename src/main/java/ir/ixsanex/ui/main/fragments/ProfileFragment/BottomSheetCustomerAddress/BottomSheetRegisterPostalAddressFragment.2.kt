package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

/*ارگومان ها*/
private const val REFRESH_DATA = "REFRESH_DATA"
/**
 * Argument keys are file-private, so only this file can read or write them.
 */
private const val BILLING = "BILLING"
private const val SHIPPING = "SHIPPING"
private const val IS_BILLING_ADDRESS = "IS_BILLING_ADDRESS"
