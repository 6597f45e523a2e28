/*
 * Callbacks for a bookmark deletion's success at a list position and for the end of its loading on
 * a row.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

import ir.ixsanex.adapter.ProductBookmarksAdapter

interface DeleteBookmarkStatus {
    fun deleteBookmarkSuccessful (position: Int )
    fun deleteBookmarkDoneLoading( holder: ProductBookmarksAdapter.ViewHolder)
}
