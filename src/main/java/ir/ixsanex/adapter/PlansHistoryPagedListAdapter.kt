/*
 * Shows a paged list of plan purchase history rows, followed by one extra footer row while the
 * next page loads or after a page load failed. getItemCount adds that footer through hasFooter,
 * and getItemViewType marks any position at or past the data count as the footer.
 * onCreateViewHolder and onBindViewHolder then branch on that type. The caller reports network
 * status through setState, which tells the RecyclerView whether the footer row was inserted,
 * removed or changed. DiffUtil matches rows by id and compares their contents with Item's equals.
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
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPlansPurchaseHistoryBinding
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PlansHistoryPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    /**
     * Starts as LOADING, so no footer shows until setState reports LOADING_NEXT_PAGE or ERROR.
     */
    private var state = NetworkStatusPaging.LOADING

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view types come only from getItemViewType, so any other value means the two have
        // drifted apart and it throws.
        if (viewType == VIEW_TYPE_NORMAL) {
            val binding = ItemPlansPurchaseHistoryBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return ViewHolder(binding)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            return FooterHolder(view)
        } else throw IllegalArgumentException()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Branches on the same view type that created the holder, so each cast matches the holder
        // class built in onCreateViewHolder.
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                (holder as ViewHolder).bind(getItem(position)!!)
            }
            VIEW_TYPE_LOADING -> {
                (holder as FooterHolder).bind(state)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // super.getItemCount() counts paged data only, so with 10 items positions 0 to 9 are rows
        // and position 10 is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        // For example, 10 items with state LOADING_NEXT_PAGE give 11 rows, while the same 10 items
        // with state LOADING give 10.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, even when the state is ERROR.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    inner class ViewHolder(val binding: ItemPlansPurchaseHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.textViewDate.text = item.date
            // The id is passed as a format argument to the number string resource.
            binding.textViewId.text = context.getString(R.string.number, item.id)
            // The text is null when planData is absent.
            binding.textViewTypeOfPlan.text = item.planData?.name
            binding.textViewTypeStateOfPlan.text = item.statusFa
        }
    }

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1


        var adapterDataList: List<Item> = ArrayList()


        /**
         * Rows with the same id are treated as the same row, and only a difference under Item's
         * equals triggers a rebind.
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
            ): Boolean = oldItem == newItem

        }

    }


    abstract class BaseViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // With ERROR the footer row stays but its spinner is hidden. Only LOADING_NEXT_PAGE
            // shows it.
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progressList)
            progressBar.visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    fun setState(state: NetworkStatusPaging) {
        // hasFooter reads state, so it must be sampled before the assignment. For example, with 10
        // items, a change from LOADING_NEXT_PAGE to LOADING gives hadFooter true and then false,
        // so row 10 is removed.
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

}
