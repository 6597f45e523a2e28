package ir.ixsanex.ui.post_details.fragments

/**
 * Top-level private, so PostDetails.kt can declare the same name in this package.
 */
private const val ARG_PARAM1 = "param1"
