/*
 * Argument key under which newInstance stores the demo URL for onCreate.
 */
@file:JvmName("BottomSheetProductDemoFragmentKt")

package ir.ixsanex.ui.product_details.bottom_sheets

internal const val ARG_PARAM1 = "param1"
