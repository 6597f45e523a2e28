/*
 * Shows a paged list of posts and adds one footer row after the loaded items while the next page
 * is loading or a load has failed. PagedListAdapter supplies the items and uses TradesDifUtils to
 * tell which rows changed. The caller reports network progress through setState, which decides
 * whether the footer row exists and tells RecyclerView which row appeared, vanished or changed.
 * getItemViewType and getItemCount both measure against the data count, so the footer, when
 * present, sits at the index equal to that count. Post rows load their cover with Glide and show a
 * relative time built from the post's date and time.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.arongroups.helpers.TimeAgo
import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostBinding
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

import java.util.ArrayList

import kotlin.math.abs

import saman.zamani.persiandate.PersianDateFormat

class PostPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        var adapterDataList: MutableList<Item> = ArrayList()

        /**
         * Rows are the same post when their ids match. Their content counts as unchanged only when
         * equals reports the whole Item equal, and that decides whether a row is rebound.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_NORMAL -> ViewHolder(
                ItemPostBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )

            VIEW_TYPE_LOADING -> {
                FooterHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_loading,
                        parent, false
                    )
                )
            }
            else -> throw IllegalArgumentException()
        }

    /**
     * getItem may return null for a row not yet loaded, and the !! means every bound post row must
     * already hold its Item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                (holder as ViewHolder).bind(getItem(position)!!)
            }

            VIEW_TYPE_LOADING -> {
                (holder as FooterHolder).bind(state)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Any position at or past the data count is the footer. With 20 posts, positions 0 to 19 are
     * posts and position 20 is the footer.
     */
    override fun getItemViewType(position: Int): Int = if (position < super.getItemCount())
        Companion.VIEW_TYPE_NORMAL else Companion.VIEW_TYPE_LOADING

    /**
     * With 20 posts this gives 21 rows while the next page loads or after an error, and 20
     * otherwise.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    /**
     * An empty list never gets a footer, so a first load or an error before any data leaves the
     * list empty rather than showing a lone footer row.
     */
    private fun hasFooter(): Boolean = super.getItemCount() != 0 &&
            (state == NetworkStatusPaging.LOADING_NEXT_PAGE
                    || state == NetworkStatusPaging.ERROR)

    /**
     * Starts as LOADING, which never shows a footer, so a fresh adapter counts only its data rows.
     */
    private var state = NetworkStatusPaging.LOADING

    @SuppressLint("NotifyDataSetChanged")
    fun setState(state: NetworkStatusPaging) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer row sits at the index equal to the data count. It is inserted or removed
        // when hasFooter changes, so the row count stays in step; otherwise it is rebound.
        when {
            hadFooter && !hasFooter() -> notifyItemRemoved(super.getItemCount())
            !hadFooter && hasFooter() -> notifyItemInserted(super.getItemCount())
            else -> notifyItemChanged(super.getItemCount())
        }
    }

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        /**
         * ERROR keeps the footer row but hides the progress bar; only LOADING_NEXT_PAGE shows it.
         */
        override fun bind(item: NetworkStatusPaging) {
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }


    inner class ViewHolder(val binding: ItemPostBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {

            // A spinning drawable made on each bind serves as the Glide placeholder until the
            // cover arrives, and Glide swaps in ic_image_error if loading fails.
            val mProgressDrawable = CircularProgressDrawable(context)
            mProgressDrawable.strokeWidth = 5f
            mProgressDrawable.centerRadius = 30f
            mProgressDrawable.start()

            binding.textViewTitle.text = item.title
            binding.textViewPostView.text =
                context.getString(R.string.post_view, item.views.toString())


            Glide.with(context).load(item.image)
                .dontAnimate()
                .placeholder(mProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageViewCover)

            // date must not be null. It is joined to time with one space to fit the pattern that
            // getTimeAgo parses.
            binding.textViewPostDate.text = getTimeAgo(item.date!! + " " + item.time)

        }
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }


    /**
     * Parses the text with PersianDateFormat in the pattern yyyy-MM-dd HH:mm:ss and converts it to
     * a Date. It then passes the absolute millisecond value to TimeAgo.getTimeAgo, whose result
     * must not be null because of the !!.
     */
    private fun getTimeAgo(date: String): String {
        val persianDate = PersianDateFormat()
        val persianDateBuilder = persianDate.parse(date, "yyyy-MM-dd HH:mm:ss")
        val persianDateTest = persianDateBuilder.toDate()
        val timeInMilliseconds: Long = abs(persianDateTest.time)
        return TimeAgo.getTimeAgo(timeInMilliseconds)!!
    }
}
