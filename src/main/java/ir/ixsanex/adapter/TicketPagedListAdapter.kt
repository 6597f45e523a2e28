/*
 * Shows a paged list of tickets in a RecyclerView and appends one footer row after the loaded
 * items while the next page loads or after a load error. PagedListAdapter supplies the items and
 * diffs them with the companion callback. getItemCount adds the footer to the data count,
 * getItemViewType tells the two row kinds apart by comparing a position with that count, and
 * onCreateViewHolder and onBindViewHolder dispatch on the result. The paging state lives in
 * `state`, is changed from outside through setState, and is what the footer binds to show or hide
 * its progress bar.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemTicketBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.ticket_details.TicketDetailsActivity

class TicketPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    /**
     * Starts as LOADING, which hasFooter does not count as a footer state, so no extra row appears
     * until setState passes LOADING_NEXT_PAGE or ERROR.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING

    inner class ViewHolder(val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Because of with(item), the bare `id` in the click listener is item.id. Each bind sets a
         * new listener, so a recycled holder always opens the ticket it currently shows, and id!!
         * throws only when a ticket without an id is tapped.
         */
        fun bind(item: Item) = with(item) {
            binding.textViewCode.text = item.id
            binding.textViewReciver.text = item.reciver
            binding.textViewSender.text = item.sender
            binding.textViewTitle.text = item.title
            binding.textViewTicketStatus.text = item.statusFa
            binding.fabViewTicketDetails.setOnClickListener {
                TicketDetailsActivity().start(context, id!!)
            }
        }
    }

    companion object {
        var adapterDataList: List<Item> = ArrayList()
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        /**
         * Rows count as the same ticket when their ids match; they are rebound when == reports
         * that the contents differ.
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

    //VIEW TYPE ------------------------------------------------------------------------------------------
    override fun getItemViewType(position: Int): Int {
        // super.getItemCount() counts only the paged data. For example, with 20 tickets and a
        // footer the count is 21: positions 0 to 19 are normal rows and position 20 is the loading
        // row.
        return if (position < super.getItemCount()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_LOADING
        }
    }

    //Override functions ----------------------------------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_NORMAL) {
            val binding =
                ItemTicketBinding.inflate(LayoutInflater.from(context), parent, false)
            // The accent colour is read once per created holder, not on every bind. The stored
            // string must be one Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
            // and the row cannot be created.
            val colorAccent = Prefs.getString(context, "COLOR_ACCENT")
            binding.textViewTicketStatus.setTextColor(Color.parseColor(colorAccent))
            binding.fabViewTicketDetails.setColorFilter(Color.parseColor(colorAccent))
            return ViewHolder(binding)
        } else if (viewType == VIEW_TYPE_LOADING) {
            return FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
        } else {
            // Only the two types returned by getItemViewType can reach here.
            throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, so the cast below matches the holder
        // class created for that type.
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_NORMAL) {
            (holder as ViewHolder).bind(getItem(position)!!)
        } else if (viewType == VIEW_TYPE_LOADING) {
            (holder as FooterHolder).bind(state)
        } else {
            throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        // With no data loaded, hasFooter is false even in ERROR, so an empty list has zero rows
        // rather than a lone footer.
        return super.getItemCount() + (if (hasFooter()) 1 else 0)
    }

    //Footer state ----------------------------------------------------------------------------------------------
    private fun hasFooter(): Boolean {
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    /**
     * Example with 20 items: going to LOADING_NEXT_PAGE from a state without a footer inserts row
     * 20. Going from ERROR to LOADING_NEXT_PAGE keeps the footer and only rebinds row 20.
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

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // In ERROR the footer row stays in the list but its progress bar is gone.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Generic base so the footer can bind a typed value, here the paging state, rather than a list
     * item.
     */
    abstract class BaseViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }
}
