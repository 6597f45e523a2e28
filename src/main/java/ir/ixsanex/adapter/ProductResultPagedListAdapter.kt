/*
 * Shows paged product results in a RecyclerView, with one extra status row after the products
 * while the next page loads or after a paging error. The shared state field drives that extra row:
 * setState records the network status and notifies the row, and getItemCount, getItemViewType and
 * hasFooter use the paged data count, super.getItemCount(), as the boundary between product rows
 * and the status row. Product rows are filled by ViewHolder.bind, which picks a cover image,
 * formats prices and wires the detail and cart buttons. The cart button goes through
 * addToShoppingCard, which reads and rewrites the cart list stored in Paper under
 * "SHOPPING_CARD_ITEM".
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
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.product_details.ProductDetailActivity
import java.text.DecimalFormat

class ProductResultPagedListAdapter(val context: Context) :
    PagedListAdapter<ProductModel, RecyclerView.ViewHolder>(TradesDifUtils) {


    companion object {
        private val VIEW_TYPE_LOADING = 0
        private val itemNotPublishedCount = 0
        private val VIEW_TYPE_NORMAL = 1
        private var adapterDataList: List<ProductModel> = ArrayList()

        /**
         * Rows are matched by product id, and a matched row is redrawn only when == on
         * ProductModel reports a difference.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<ProductModel>() {
            override fun areItemsTheSame(old: ProductModel, aNew: ProductModel): Boolean {
                return old.id == aNew.id
            }

            override fun areContentsTheSame(old: ProductModel, aNew: ProductModel): Boolean {
                return old == aNew
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                ViewHolder(
                    ItemProductResultBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    ).apply {
                        // The accent colour string from Prefs is parsed here, so it must be in a
                        // format Color.parseColor accepts, or inflation throws
                        // IllegalArgumentException.
                        viewLine.background.setTint(Color.parseColor(applyColors()))
                    }
                )
            }
            VIEW_TYPE_LOADING -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                FooterHolder(view)

            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                // Bind sets the sale price, paint flags, colours, the add button and layout params
                // only in some branches, so this holder is kept out of reuse, as in ProductAdapter.
                holder.setIsRecyclable(false)
                (holder as ViewHolder).bind(getItem(position)!!)
            }

            // The status row is bound with the adapter's current state, so after a status change
            // it shows whatever setState last stored.
            VIEW_TYPE_LOADING -> {
                (holder as FooterHolder).bind(state)
            }
            else -> throw IllegalArgumentException()
        }

    }

    /**
     * Starts as LOADING, which is not a footer state, so no status row appears until setState
     * receives LOADING_NEXT_PAGE or ERROR.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING

    override fun getItemViewType(position: Int): Int {
        // Positions below the paged count are products. The only position at or past it is the
        // status row. For example, with 20 products, position 20 is the loading type.
        return if (position < super.getItemCount()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun getItemCount(): Int {
        // With 20 products and state LOADING_NEXT_PAGE this returns 21. With state LOADING it
        // returns 20. With no products it returns 0 whatever the state.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        return super.getItemCount() != 0 && (
                state == NetworkStatusPaging.LOADING_NEXT_PAGE
                        || state == NetworkStatusPaging.ERROR)
    }

    /**
     * Set the current network state to the adapter
     * and refresh the network status row
     *
     * @param state the new network state
     */
    fun setState(state: NetworkStatusPaging) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer row sits at the index equal to the data count. It is inserted or removed
        // when hasFooter changes, so the row count stays in step; otherwise it is rebound.
        when {
            // Example: with 20 products, going from LOADING_NEXT_PAGE to ERROR keeps the footer,
            // so row 20 is rebound and its progress bar is hidden.
            hadFooter && !hasFooter() -> notifyItemRemoved(super.getItemCount())
            !hadFooter && hasFooter() -> notifyItemInserted(super.getItemCount())
            else -> notifyItemChanged(super.getItemCount())
        }

    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) :
        BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // Under ERROR the row stays in the list but its progress bar is gone, so only
            // LOADING_NEXT_PAGE shows the spinner.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }


    inner class ViewHolder(val binding: ItemProductResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductModel) {
            var cover = ""
            var price = ""

            // This spinning drawable is the Glide placeholder shown while the cover image loads.
            val progressBarDrawable = CircularProgressDrawable(context)
            progressBarDrawable.strokeWidth = 5f
            progressBarDrawable.centerRadius = 30f
            progressBarDrawable.start()

            // The first format groups thousands with the default locale's separator, so 1500000.0
            // becomes "1,500,000". The second format keeps one decimal, so 3.67 becomes "3.7".
            val decimalFormat = DecimalFormat("###,###")
            val decimalFormatOnePoint = DecimalFormat("0.0")

            if (item.status == "publish") {
                var views = ""
                var rating = ""
                // Metadata is scanned for views, cover and rating. A later entry with the same key
                // overwrites an earlier one. The rating comes from the entry's rating field, not
                // its value.
                item.metaData?.forEach {
                    if (it.key == "mlm_views") {
                        views = it.value.toString()
                    }
                    if (it.key == "mlm_image_one") {
                        cover = it.value.toString()
                    }
                    if (it.key == "mlm_ratings") {
                        rating = decimalFormatOnePoint.format(it.rating.toDouble())
                    }
                }

                // The cover from metadata is preferred when it is non-empty, then the first
                // product image, and otherwise an empty string.
                Glide.with(context)
                    .load(
                        if (cover != "") {
                            cover
                        } else
                            if (item.images?.isNotEmpty() == true)
                                item.images!![0].src
                            else
                                ""
                    )
                    .dontAnimate()
                    .placeholder(progressBarDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageViewCover)



                binding.textViewTitle.text = item.name

                // When a sale price is present, the sale price is shown as well and becomes the
                // cart price. The regular price is then shown in dark gray and struck through.
                if (item.salePrice != "") {
                    price = item.salePrice!!

                    binding.textViewSalePrice.text = context.getString(
                        R.string.product_price,
                        decimalFormat.format(item.salePrice?.toDouble())
                    )
                    binding.textViewSalePrice.visibility = View.VISIBLE
                    binding.textViewPrice.text = context.getString(
                        R.string.product_price,
                        decimalFormat.format(item.regularPrice?.toDouble())
                    )
                    binding.textViewPrice.setBackgroundResource(0)
                    binding.textViewPrice.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorGrayDark
                        )
                    )
                    binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                } else if (item.price == "0" || item.price == "") {
                    price = "0"
                    binding.textViewPrice.setBackgroundResource(0)
                    binding.textViewPrice.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorGreenDark
                        )
                    )
                    binding.textViewPrice.text = context.getString(R.string.free)

                } else {
                    // Otherwise the regular price is both shown and used as the cart price.
                    price = item.price!!
                    binding.textViewPrice.text = context.getString(
                        R.string.product_price,
                        decimalFormat.format(item.price?.toDouble())
                    )


                }

                if (rating != "") {
                    binding.textViewRating.text = rating
                } else {
                    // Products with no mlm_ratings entry show a rating of "0".
                    binding.textViewRating.text = "0"
                }

                // views stays empty when there is no mlm_views entry, so the label is formatted
                // with an empty count.
                binding.textViewViewCount.text = context.getString(R.string.post_view, views)

                binding.layoutProduct.setOnClickListener { ProductDetailActivity().start(context,item) }

                // INVISIBLE hides the cart button but keeps its space, so the row layout does not
                // shift for out-of-stock items.
                if (item.stockStatus == "outofstock")
                    binding.fabAddToShoppingCart.visibility = View.INVISIBLE
                else
                    binding.fabAddToShoppingCart.setOnClickListener {
                        // The cart entry uses the same cover fallback as the image load and the
                        // price chosen above.
                        addToShoppingCard(
                            item, if (cover != "") {
                                cover
                            } else {
                                if (item.images?.isNotEmpty() == true) {
                                    item.images?.get(0)?.src
                                } else {
                                    ""
                                }
                            }!!, price
                        )


                    }

            } else {
                // unpublished products are collapsed to an empty row
                binding.root.layoutParams =
                    LinearLayout.LayoutParams(0, 0)

            }

        }

    }

    /**
     * The accent colour must already be stored under "COLOR_ACCENT"; a null result makes !! throw.
     */
    private fun applyColors(): String {
        return Prefs.getString(context, "COLOR_ACCENT")!!
    }

    /**
     * The cart is a list of ShoppingCarts stored under one Paper key. When the key exists, the
     * stored list is read, updated and written back. When it does not, a new one-entry list is
     * written.
     */
    private fun addToShoppingCard(items: ProductModel, image: String, currentPrice: String) {
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            // This cast relies on the key holding the ArrayList that this method writes.
            val shoppingCardsItems: ArrayList<ShoppingCarts> =
                Paper.book().read<Any>("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

            // quantity starts at 1 and gains the stored quantity of a matching entry. If the
            // stored quantity is 2, it becomes 3, and the entry is replaced with quantity 3. Its
            // stored image, name, price and downloadable values are kept.
            var quantity = 1
            shoppingCardsItems.forEach {
                if (it.id == items.id) {
                    quantity += shoppingCardsItems[shoppingCardsItems.indexOf(it)].quantity
                    // Replacing by index does not change the list size, so the forEach keeps
                    // iterating over the same ArrayList.
                    shoppingCardsItems[shoppingCardsItems.indexOf(it)] = ShoppingCarts(
                        it.id, it.image, it.name, it.price, quantity, it.downloadable
                    )
                }

            }
            // A quantity still at 1 means no entry matched, so the product is appended as a new
            // line with quantity 1.
            if (quantity == 1) {
                shoppingCardsItems.add(
                    ShoppingCarts(
                        items.id!!,
                        image,
                        items.name!!,
                        currentPrice,
                        quantity,
                        items.downloadable!!
                    )
                )
                ToastUtils.showToast(
                    context,
                    context.getString(R.string.product_added_to_shopping_card_successfuly),
                    false, false
                )

            } else {
                ToastUtils.showToast(
                    context,
                    context.getString(R.string.one_more_of_this_product_added_to_sart),
                    false, false
                )

            }
            // The whole list is written back, whether an entry was replaced or appended.
            Paper.book().write("SHOPPING_CARD_ITEM", shoppingCardsItems)
        } else {

            // This is the first cart item, so a new list holding just this product with quantity 1
            // is stored.
            val shoppingCardsItems = ArrayList<ShoppingCarts>()
            shoppingCardsItems.add(
                ShoppingCarts(
                    items.id!!,
                    image,
                    items.name!!,
                    currentPrice,
                    1,
                    items.downloadable!!
                )
            )
            Paper.book().write("SHOPPING_CARD_ITEM", shoppingCardsItems)
            ToastUtils.showToast(
                context,
                context.getString(R.string.product_added_to_shopping_card_successfuly), false, false
            )
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids follow the row index, not the product id, so a row's id changes when items before it
        // are inserted or removed.
        return position.toLong()
    }

}
