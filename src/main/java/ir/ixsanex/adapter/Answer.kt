/*
 * Callback interface taking a parent id and a name as strings.
 */
package ir.ixsanex.adapter

interface Answer {
    fun answer(parentId: String, name: String)
}
