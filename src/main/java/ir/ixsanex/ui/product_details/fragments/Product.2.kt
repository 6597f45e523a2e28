package ir.ixsanex.ui.product_details.fragments

/**
 * This argument key is visible only within this file.
 */
private const val ARG_PARAM1 = "param1"
