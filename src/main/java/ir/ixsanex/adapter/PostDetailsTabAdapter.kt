/*
 * Supplies the two pages of a post screen to a ViewPager2, creating them on demand through
 * FragmentStateAdapter. Page 0 is built from the loaded post details and page 1 shows the comments
 * for the post.
 */
package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.ui.post_details.fragments.PostComment
import ir.ixsanex.ui.post_details.fragments.PostDetails

class PostDetailsTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle,
    val postDetailsModel: PostDetailsModel,
    val postId: String
) : FragmentStateAdapter(fragment, lifecycle) {
    /**
     * getItemCount returns this value, so the pager never asks for a position past 1.
     */
    val Item_Size = 2

    override fun getItemCount(): Int {
        return Item_Size
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {

            0 -> {
                PostDetails.newInstance(postDetailsModel)
            }

            1 -> {
                // postId must be numeric text such as 42, since toInt throws NumberFormatException
                // otherwise.
                PostComment.newInstance(postId.toInt())
            }

            else -> {
                PostDetails.newInstance(postDetailsModel)
            }
        }
    }
}
