/*
 * Bundle keys that BottomSheetDownloadFragment's newInstance and onCreate share.
 */
@file:JvmName("BottomSheetDownloadFragmentKt")

package ir.ixsanex.ui.product_details.bottom_sheets

internal const val DOWNLOAD = "param1"
internal const val PRODUCT_NAME = "param2"
