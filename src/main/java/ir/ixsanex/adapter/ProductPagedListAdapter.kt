/*
 * Shows a paged list of products in a RecyclerView, with one extra footer row after the loaded
 * items while the next page loads or after a failure. PagedListAdapter supplies the items and
 * diffs them with TradesDifUtils. getItemCount and getItemViewType add the footer at the index
 * equal to the data count. setState is called from outside with each network status and tells the
 * RecyclerView whether that row was inserted, removed or changed. Product rows read their rating,
 * view count and cover image from metadata into companion fields that every holder shares, and
 * bind resets these fields each time.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import java.text.DecimalFormat

class ProductPagedListAdapter(val context: Context) : PagedListAdapter<ProductModel, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Starts at LOADING, which hasFooter does not count, so no footer row appears until setState
     * reports LOADING_NEXT_PAGE or ERROR.
     */
    private var state = NetworkStatusPaging.LOADING

    companion object {
        private var adapterDataList: List<ProductModel> = ArrayList()
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        /**
         * These three fields live in the companion, so every holder and every adapter instance
         * shares them; bind clears them before it reads each product's metadata.
         */
        private var viewCount = ""
        private var imageOne = ""
        private var rating = ""

        /**
         * Rows match by id, and their contents are compared with ProductModel's equality, so the
         * same id with a changed field is rebound in place rather than treated as a new row.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<ProductModel>() {
            override fun areItemsTheSame(oldItem: ProductModel, newItem: ProductModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ProductModel, newItem: ProductModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    /**
     * The viewType comes from getItemViewType, so only the two constants can arrive here; any
     * other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val binding = ItemProductBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                    root.apply {
                        // The tint is set once per inflated row from the accent colour string
                        // stored in Prefs, so rows created later pick up a newly saved colour;
                        // parseColor throws if the stored text is not a colour.
                        viewLine.background.setTint(Color.parseColor(applyColors()))
                    }
                }

                return ViewHolder(binding)
            }
            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                return FooterHolder(view)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                // Bind sets the sale price, paint flags, colours and layout params only in some
                // branches, so this holder is kept out of reuse, as in ProductAdapter.
                holder.setIsRecyclable(false)
                (holder as ViewHolder).bind(getItem(position)!!)
            }
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Example: with 20 loaded products and the footer shown, getItemCount is 21, positions 0 to 19
     * are product rows and position 20 is the loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < super.getItemCount())
            VIEW_TYPE_NORMAL
        else {
            VIEW_TYPE_LOADING
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + (if (hasFooter()) 1 else 0)
    }

    /**
     * The footer needs at least one loaded item, so during the first load or on an empty list no
     * footer row is counted.
     */
    private fun hasFooter() = super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)


    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // The progress bar shows only while the next page loads; in ERROR the footer row stays
            // in the list with the bar hidden.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    fun setState(state: NetworkStatusPaging) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer row sits at the index equal to the data count. It is inserted or removed
        // when hasFooter changes, so the row count stays in step; otherwise it is rebound.
        when {
            // Example: with 20 items and a change from LOADING_NEXT_PAGE to a state without a
            // footer, row 20 is reported as removed.
            hadFooter && !hasFooter() -> notifyItemRemoved(super.getItemCount())
            !hadFooter && hasFooter() -> notifyItemInserted(super.getItemCount())
            else -> notifyItemChanged(super.getItemCount())
        }
    }


    inner class ViewHolder(val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductModel) {
            // A new spinner is built on each bind and used as Glide's placeholder while the cover
            // loads.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }

            // The "###,###" pattern groups thousands, so 1250000 becomes 1,250,000 with the
            // locale's separator; "0.0" keeps one decimal, so 3.87 becomes 3.9.
            val myFormatter = DecimalFormat("###,###")
            val theRatings = DecimalFormat("0.0")
            binding.run {
                if (item.status == "publish") {
                    // Values from a previously bound product must not carry over
                    viewCount = ""
                    imageOne = ""
                    rating = ""
                    // If a key appears more than once, the last entry wins; the rating is read
                    // from the entry's rating field, not from its value.
                    if (item.metaData != null) item.metaData.forEach { data ->
                        if (data.key == "mlm_views") {
                            viewCount = data.value.toString()
                        }
                        if (data.key == "mlm_image_one") {
                            imageOne = data.value.toString()
                        }
                        if (data.key == "mlm_ratings") {
                            rating = theRatings.format(data.rating.toDouble())
                        }
                    }

                    // A non-empty mlm_image_one value takes priority over the first product image;
                    // the error drawable is shown if loading fails.
                    Glide.with(context).load(if (imageOne != "") imageOne else item.images?.firstOrNull()?.src).dontAnimate().placeholder(circularProgressDrawable).error(R.drawable.ic_image_error).into(imageViewCover)

                    textViewTitle.text = item.name


                    // With a sale price set, both prices are shown: the sale price, and the
                    // regular price in grey with a strike-through.
                    if (item.salePrice != "") {
                        textViewSalePrice.text = context.getString(R.string.product_price, myFormatter.format(item.salePrice?.toDouble()))
                        textViewSalePrice.visibility = View.VISIBLE
                        textViewPrice.text = context.getString(R.string.product_price, myFormatter.format(item.regularPrice?.toDouble()))
                        textViewPrice.setBackgroundResource(0)
                        textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark))
                        textViewPrice.paintFlags = textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    } else {
                        // A price of "0" or empty is shown as the free label instead of a number.
                        if (item.price == "0" || item.price == "") {
                            textViewPrice.setBackgroundResource(0)
                            textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreenDark))
                            textViewPrice.text = context.getString(R.string.free)
                        } else {
                            textViewPrice.text = context.getString(R.string.product_price, myFormatter.format(item.price?.toDouble()))
                        }
                    }

                    // The rating stays empty when the metadata has no mlm_ratings entry.
                    textViewRating.text = rating
                    textViewViewCount.text = context.getString(R.string.post_view, viewCount)
                } else {
                    // Unpublished products are collapsed to zero size
                    root.layoutParams = LinearLayout.LayoutParams(0, 0)
                }
            }
        }
    }

    /**
     * Returns the accent colour text saved under COLOR_ACCENT; the !! throws if nothing is stored.
     */
    private fun applyColors(): String = Prefs.getString(context, "COLOR_ACCENT")!!


}
