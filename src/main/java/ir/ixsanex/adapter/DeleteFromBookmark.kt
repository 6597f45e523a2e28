/*
 * Callback interface given a row position, a product id and a bookmark row holder.
 */
package ir.ixsanex.adapter

interface DeleteFromBookmark {
    fun deleteFromBookmark(position: Int, productId: Int, holder: ProductBookmarksAdapter.ViewHolder)
}
