/*
 * Shows a paged list of transactions in a RecyclerView, with an extra footer row after the loaded
 * items while the next page loads or after a load error. PagedListAdapter holds the items and
 * diffs them by id and equality. getItemCount adds the footer, getItemViewType separates data rows
 * from the footer by position, and the create and bind methods dispatch on that type. setState
 * stores the paging state that decides whether the footer exists and whether its progress bar
 * shows. Transaction rows format the amount with thousands grouping and colour the type and amount
 * text with an accent colour from Prefs.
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
import ir.ixsanex.databinding.ItemTransactionsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

import java.text.DecimalFormat

class TransactionsPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    /**
     * LOADING is not a footer state in hasFooter, so no footer exists until setState moves to
     * LOADING_NEXT_PAGE or ERROR.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING

    inner class ViewHolder(val binding: ItemTransactionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) = with(item) {
            // "###,###" groups digits in threes and prints no fraction digits, so 1234567.8
            // formats as "1,234,568" under the default rounding. The grouping separator follows
            // the default locale. A null amount reaches format as null, and format rejects it with
            // IllegalArgumentException.
            val decimalFormat = DecimalFormat("###,###")
            binding.textViewDescription.text = item.text
            binding.textViewStatus.text = item.status
            binding.textViewType.text = item.typeFa
            // The grouped number is inserted into the product_price string resource. The track
            // value and the date and time pair are inserted into their own resources in the same
            // way.
            binding.textViewAmount.text = context.getString(
                R.string.product_price, decimalFormat.format(item.amount?.toDouble())
            )
            binding.textViewOrderTrack.text = context.getString(R.string.order_track, item.track)
            binding.textViewDate.text =
                context.getString(R.string.transaction_date, item.date, item.time)
        }
    }

    companion object {
        var adapterDataList: List<Item> = ArrayList()
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Transactions are the same row when their ids match; the row is rebound when ==
                // reports a change in content.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    //VIEW TYPE ------------------------------------------------------------------------------------------
    override fun getItemViewType(position: Int): Int {
        // Compares against the data count only, so the single position equal to that count is the
        // footer. For example, with 10 items plus a footer, position 10 is the loading row.
        return if (position < super.getItemCount()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) {
            // Read once per created holder. The value must be parseable by Color.parseColor, or
            // creating the row throws.
            val colorAccent = Prefs.getString(context, "COLOR_ACCENT")
            val binding =
                ItemTransactionsBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.textViewType.setTextColor(Color.parseColor(colorAccent))
            binding.textViewAmount.setTextColor(Color.parseColor(colorAccent))
            ViewHolder(binding)
        } else if (viewType == VIEW_TYPE_LOADING) {
            // The footer inflates with the parent's context, not the adapter's.
            FooterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
        } else {
            throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Recomputing the type from the position keeps the cast consistent with the holder made in
        // onCreateViewHolder.
        if (viewType == VIEW_TYPE_NORMAL) {
            (holder as ViewHolder).bind(getItem(position)!!)
        } else if (viewType == VIEW_TYPE_LOADING) {
            (holder as FooterHolder).bind(state)
        } else {
            throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        // An empty data list gives zero rows in every state, because hasFooter needs at least one
        // item.
        return super.getItemCount() + (if (hasFooter()) 1 else 0)
    }

    //Footer state ----------------------------------------------------------------------------------------------
    private fun hasFooter(): Boolean {
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    /**
     * Example with 10 items: moving from LOADING_NEXT_PAGE to a state that has no footer removes
     * row 10. Moving from LOADING_NEXT_PAGE to ERROR keeps row 10 and rebinds it, which hides the
     * progress bar.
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
            // The progress bar is visible only for LOADING_NEXT_PAGE. In ERROR the row stays but
            // the bar is hidden.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Typed base holder that lets the footer bind the paging state directly.
     */
    abstract class BaseViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }
}
