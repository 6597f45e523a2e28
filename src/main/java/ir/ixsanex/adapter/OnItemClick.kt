/*
 * Callback interface with no arguments and no result.
 */
package ir.ixsanex.adapter

interface OnItemClick {
    fun onItemClick()
}
