/*
 * Shows bookmarked products with a title, price, image and delete button, and opens a product's
 * detail screen when its row is tapped. Deleting is a round trip. The button shows a spinner and
 * hands position, postId and holder to the DeleteFromBookmark callback. The host then reports back
 * through this adapter's DeleteBookmarkStatus methods: deleteBookmarkDoneLoading restores the
 * button, and deleteBookmarkSuccessful removes the row from dataList.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductBookmarkBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.bookmarks_list.Product
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BottomSheetBookmarksFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.DeleteBookmarkStatus
import ir.ixsanex.ui.product_details.ProductDetailActivity

import java.util.ArrayList

class ProductBookmarksAdapter (

    val mContext: Context,
    val dataList: ArrayList<Product>,
    private val deleteFromBookmark: DeleteFromBookmark

) : RecyclerView.Adapter<ProductBookmarksAdapter.ViewHolder>(),
    DeleteBookmarkStatus {
    class ViewHolder(val binding: ItemProductBookmarkBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemProductBookmarkBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )

        /**
         * The accent tint is applied once when a holder is created, not on each bind, and the
         * stored string must parse as a color.
         */
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.viewLine.background.setTint(Color.parseColor(color))

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        val progressDrawable = CircularProgressDrawable(mContext)
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 30f
        progressDrawable.start()

        holder.binding.apply {
            textViewTitle.text = Html.fromHtml(data.title)

            // Each &nbsp; entity becomes a plain space, so "1,000&nbsp;T" shows as "1,000 T".
            textViewPrice.text = data.price?.replace("&nbsp;", " ")

            fabDeleteFromBookmark.setOnClickListener {

                // A new BottomSheetBookmarksFragment is created here and given this adapter as its
                // delete-status listener.
                BottomSheetBookmarksFragment().apply {
                    initInterfaceForDeleteFromBookmarkStatus(this@ProductBookmarksAdapter)
                }
                // The spinner replaces the delete button until deleteBookmarkDoneLoading is called
                // with this same holder.
                showProgress(true,holder)
                // postId must be non-null. position is the value captured at bind time and is
                // later passed back to deleteBookmarkSuccessful.
                deleteFromBookmark.deleteFromBookmark(position,data.postId!!,holder)
            }


            Glide.with(mContext)
                .load(data.image)
                .dontAnimate()
                .placeholder(progressDrawable)
                .error(R.drawable.ic_image_error)
                .into(imageViewCover)

            layoutProduct.setOnClickListener {
                ProductDetailActivity().start(
                    mContext,
                    null,
                    data.postId!!
                )
            }

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun removeAt(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one move up a place, so rebinding them refreshes the positions
        // their click listeners capture.
        notifyItemRangeChanged(position, dataList.size)
    }

    private fun showProgress(isShow: Boolean, holder: ViewHolder) {
        if (isShow) {
            holder.binding.progressbar.visibility = View.VISIBLE
            holder.binding.fabDeleteFromBookmark.visibility = View.GONE
        } else {
            holder.binding.progressbar.visibility = View.GONE
            holder.binding.fabDeleteFromBookmark.visibility = View.VISIBLE
        }
    }

    override fun deleteBookmarkDoneLoading(holder: ViewHolder) {
        showProgress(false,holder)
    }

    override fun deleteBookmarkSuccessful(position: Int) {
        removeAt(position)
    }
}
