/*
 * Shows a paged grid or list of plan products as cover images, followed by one extra footer row
 * while the next page loads or after a page load failed. getItemCount adds that footer through
 * hasFooter, and getItemViewType sends any position at or past the data count to FooterHolder.
 * Every other position is bound as a product image whose click opens the product detail screen
 * with that item's id. The caller reports network status through setState, which notifies the
 * RecyclerView of the footer insert, removal or change. DiffUtil matches rows by id and compares
 * their contents with Item's equals.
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
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPlansProductBinding
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.product_details.ProductDetailActivity

class PlansProductsPagedAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    /**
     * Starts as LOADING, so no footer shows until setState reports LOADING_NEXT_PAGE or ERROR.
     */
    private var state = NetworkStatusPaging.LOADING

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view types come only from getItemViewType, so any other value throws.
        if (viewType == VIEW_TYPE_NORMAL) {
            val binding = ItemPlansProductBinding.inflate(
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
        // super.getItemCount() counts paged data only, so with 20 items position 20 is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        // For example, 20 items with state ERROR give 21 rows, while 20 items with state LOADING
        // give 20.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, even on ERROR.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    inner class ViewHolder(val binding: ItemPlansProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            // A new spinning drawable is built on every bind and acts as Glide's placeholder until
            // the image arrives.
            val circularProgressDrawable =
                CircularProgressDrawable(context).apply {
                    strokeWidth = 5f
                    centerRadius = 30f
                    start()
                }

            // dontAnimate skips the fade, and a failed load shows the error drawable instead of
            // the image.
            Glide.with(context)
                .load(item.image)
                .dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageViewCover)

            // The listener captures this bind's item, so a recycled holder opens whichever product
            // it was last bound to.
            binding.cardView.setOnClickListener {
                ProductDetailActivity().start(context, null, item.id!!)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1


        private var adapterDataList: List<ProductModel> = ArrayList()
        private var viewCount: String? = ""
        private var imageOne: String? = ""
        private var rating: String? = ""


        /**
         * Rows with the same id count as the same row, and only a difference under Item's equals
         * causes a rebind.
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
        // hasFooter reads state, so it must be sampled before the assignment. For example, with 20
        // items, going from LOADING to LOADING_NEXT_PAGE gives hadFooter false and then true, so
        // row 20 is inserted.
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
