/*
 * Shows a paged list of post items in a RecyclerView, followed by an optional footer row that
 * reflects the paging network state. Data rows come from the PagedListAdapter's list and are
 * diffed by id, then by full equality. The footer is one extra position after the data. It exists
 * only when there is data and the state is loading-next-page or error. Callers push state through
 * setState, which sends the matching insert, remove or change notification for the footer. Each
 * data row shows a title, a view count, a Glide-loaded cover and a relative date, and tapping it
 * opens the details screen.
 */
package ir.ixsanex.adapter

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
import ir.ixsanex.databinding.ItemPostResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.post_details.PostDetailsActivity
import saman.zamani.persiandate.PersianDateFormat

class PostResultPagedListAdapter(val context: Context) : PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    companion object {
        var adapterDataList: List<Item> = ArrayList()
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        /**
         * Two items count as the same row when their ids match, and as unchanged when they are
         * equal by ==, which follows Item's equals.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {

            override fun areItemsTheSame(
                    oldItem: Item,
                    newItem: Item
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                    oldItem: Item,
                    newItem: Item
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Starts as LOADING, which never produces a footer; only setState changes it.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            VIEW_TYPE_NORMAL -> return ViewHolder(ItemPostResultBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
            ))
            VIEW_TYPE_LOADING -> return FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            else -> throw IllegalArgumentException()
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                val vh = holder as ViewHolder
                // Positions reaching this branch are below the data count, and the item must
                // already be loaded, because a null placeholder would throw here.
                val trades = getItem(position)!!
                vh.bind(trades)
            }
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }

    }

    /**
     * Parses text like "2021-07-27 05:32:35" with the pattern below, takes the absolute epoch
     * milliseconds and hands them to TimeAgo for a relative label.
     */
    private fun getTimeAgo(date: String): String {
        //2021-07-27 05:32:35

        //Parse to date
        val formatter = PersianDateFormat()
        val old = formatter.parse(date, "yyyy-MM-dd HH:mm:ss")
        val result = old.toDate()
        //Get time ago
        val time = Math.abs(result.time)
        return TimeAgo.getTimeAgo(time)!!

    }

    /**
     * For example, with 10 data items, positions 0 to 9 are normal rows and position 10 can only
     * be the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < super.getItemCount()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun getItemCount(): Int {
        // super.getItemCount() is the data count alone, so the footer adds at most one row.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // With no data loaded, no footer is shown even in ERROR, so an empty list never shows a
        // lone footer.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    /**
     * For example, with 10 items, moving from LOADING_NEXT_PAGE to ERROR keeps the footer, so row
     * 10 is rebound and its spinner hides. Moving on to LOADING then removes row 10.
     */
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

    inner class ViewHolder(val binding: ItemPostResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
                tradeModel: Item
        ) {

            // A new spinner drawable is built for each bind and shown as Glide's placeholder until
            // the cover loads or fails.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            binding.textViewTitle.text = tradeModel.title
            binding.textViewPostView.text = context.getString(R.string.post_view,
                    tradeModel.views.toString())

            Glide.with(context)
                    .load(tradeModel.image)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error).into(binding.imageViewCover)

            //Get time ago
            binding.textViewPostDate.text = getTimeAgo("${tradeModel.date!!} ${tradeModel.time}")

            // The item's id is passed as a string to start the details screen.
            binding.cardViewDetails.setOnClickListener {
                PostDetailsActivity().start(context, tradeModel.id.toString())
            }

        }
    }

    /**
     * This is the base for holders bound to one value of type T; here only FooterHolder extends
     * it.
     */
    abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // The spinner shows only while the next page loads; in ERROR the footer row stays but
            // the bar is gone.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility = if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }


    private fun applyColors(): String {
        return Prefs.getString(context, "COLOR_ACCENT")!!
    }
}
