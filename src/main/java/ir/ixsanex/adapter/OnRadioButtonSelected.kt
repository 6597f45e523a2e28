/*
 * Callback interface carrying the selected option's id and title.
 */
package ir.ixsanex.adapter

interface OnRadioButtonSelected {
    fun onRadioButtonSelected(selectedId: String, selectedTitle: String)
}
