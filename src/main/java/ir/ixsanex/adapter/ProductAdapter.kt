/*
 * Shows a list of products in a RecyclerView, with one header row at position 0 and one product
 * card for each entry of dataList after it. onCreateViewHolder and onBindViewHolder both choose
 * their branch from getItemViewType, and getItem moves each adapter position back by one so the
 * header does not use up a product. The header shows the title and an icon picked by headerType,
 * and its button opens ProductCategoryResultActivity for categoryId. Each card's cart button
 * merges the product into the cart list that Paper stores under "SHOPPING_CARD_ITEM", then calls
 * checkCartAgain.checkCart().
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ContentRecyclerviewHeaderBinding
import ir.ixsanex.databinding.ItemProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import java.text.DecimalFormat

/**
 * dataList holds only products and no header entry, so a product's adapter position is always one
 * more than its list index. headerType picks the header icon, and it also decides in
 * ViewHolder.bind whether the cart button appears.
 */
class ProductAdapter(
    val context: Context,
    var dataList: List<ProductModel>,
    val headerType: HeaderType,
    val title: String,
    val categoryId: String,
    val checkCartAgain: CheckCartAgain
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view type codes that getItemViewType returns and that both onCreateViewHolder
     * and onBindViewHolder switch on; any other value throws IllegalArgumentException.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_ITEM ->{
                val itemBinding = ItemProductBinding.inflate(LayoutInflater.from(context),parent,false)
                // The divider is tinted once, when the holder is created, not on each bind.
                // applyColors must return a string that Color.parseColor accepts, such as
                // "#FF5722".
                itemBinding.viewLine.background.setTint(Color.parseColor(applyColors()))
                return ViewHolder(itemBinding)
            }
            TYPE_HEADER ->{
                val headerBinding = ContentRecyclerviewHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                return HeaderHolder(headerBinding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is a header. With an empty dataList, getItemCount is 1, so the list
        // shows just the header.
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                val viewHolder = holder as ViewHolder
                // bind changes visibility, paint flags and layout params on some branches only and
                // never resets them. Keeping these holders out of the recycle pool stops a
                // struck-through price or a zero-size row from carrying over to another product.
                holder.setIsRecyclable(false)
                viewHolder.bind(getItem(position))
            }
            TYPE_HEADER -> {
                val viewHolder = holder as HeaderHolder
                viewHolder.bind(headerType)
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun getItem(position: Int): ProductModel {
        // Moves back past the header, so position 1 reads dataList[0].
        return dataList[position - 1]
    }

    override fun getItemId(position: Int): Long = dataList[position].id!!.toLong()

    override fun getItemCount(): Int {
        // The extra slot is the header row.
        return dataList.size + 1
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: T)
    }

    inner class HeaderHolder(val binding: ContentRecyclerviewHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The four typed headers differ only in their icon. Each one's button opens the same
         * category result screen with categoryId, title and the mode value 2. NO_HEADER hides the
         * image, title and button, but the row still takes position 0.
         */
        fun bind(headerType: HeaderType) = with(binding) {
            binding.textViewTitle.text = title
            when (headerType) {
                HeaderType.SUGGESTED -> {
                    binding.image.setImageResource(R.drawable.ic_suggested_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.PACK -> {
                    binding.image.setImageResource(R.drawable.ic_packs_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.VOICE -> {
                    binding.image.setImageResource(R.drawable.ic_voice_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.VIDEO -> {
                    binding.image.setImageResource(R.drawable.ic_video_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.NO_HEADER -> {
                    binding.image.visibility = View.GONE
                    binding.textViewTitle.visibility = View.GONE
                    binding.fabGo.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    inner class ViewHolder(val binding: ItemProductBinding):RecyclerView.ViewHolder(binding.root){
        /**
         * A card is filled in only when status equals "publish". Any other status shrinks the row
         * to 0x0, so the product takes no space but still counts in getItemCount.
         */
        fun bind(item: ProductModel) = with(binding) {
            var imgUrl = ""
            var price = ""
            //circle progressbar
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            var views = ""
            var ratings = ""



            // format groups thousands, so 1250000 becomes "1,250,000". format2 keeps one decimal
            // place, so a rating of 3.67 becomes "3.7".
            val format = DecimalFormat("###,###")
            val format2 = DecimalFormat("0.0")

            if (item.status.equals("publish")) {
                if (item.metaData!=null){
                    // The loop scans every meta entry, so if a key appears twice the last value
                    // wins. The rating comes from meta.rating, not meta.value.
                    for (meta in item.metaData!!) {
                        if (meta.key == "mlm_views") {
                            views = meta.value.toString()
                        }
                        if (meta.key == "mlm_image_one") {
                            imgUrl = meta.value.toString()
                        }
                        //set rating
                        if (meta.key == "mlm_ratings") {
                            ratings = format2.format(meta.rating.toDouble())
                        }
                    }
                }
                // The image source is tried in order: the mlm_image_one meta value, then the first
                // entry of item.images, then an empty string.
                Glide.with(context)
                    .load(if (imgUrl != "") imgUrl else if (item.images?.isNotEmpty() == true) item.images!![0].src else "")
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(imageViewCover)

                binding.textViewTitle.text = Html.fromHtml(item.name)

                // When there is a sale price, the sale price is shown and the regular price is
                // shown struck through in gray. The local price string keeps the sale price for
                // the cart.
                if (item.salePrice != "") {
                    price = item.salePrice!!
                    binding.textViewSalePrice.text =
                        context.getString(R.string.product_price, format.format(item.salePrice?.toDouble()))
                    binding.textViewSalePrice.visibility = View.VISIBLE
                    binding.textViewPrice.setBackgroundResource(0)
                    binding.textViewPrice.text =
                        context.getString(R.string.product_price, format.format(item.regularPrice?.toDouble()))
                    binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark))
                    binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    // Without a sale, a price of "0" or "" shows the free label in green and sends
                    // "0" to the cart. Otherwise the normal price is shown and passed on.
                    if (item.price != "0" && item.price != "") {
                        price = item.price.toString()
                        binding.textViewPrice.text =
                            context.getString(R.string.product_price, format.format(item.price?.toDouble()))
                    } else {
                        price = "0"
                        binding.textViewPrice.setBackgroundResource(0)
                        binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreenDark))
                        binding.textViewPrice.text = context.getString(R.string.free)
                    }
                }

                // If there is no mlm_ratings entry, ratings stays empty and the card shows "0".
                if (ratings != "") {
                    binding.textViewRating.text = ratings
                } else {
                    binding.textViewRating.text = "0"
                }

                // views stays an empty string when no mlm_views entry exists.
                binding.textViewViewCount.text = context.getString(R.string.post_view, views)

                layoutproduct.setOnClickListener {
                    ProductDetailActivity().start(context, item)
                }

                // INVISIBLE hides the button but keeps its space in the layout.
                if (item.stockStatus == "outofstock") {
                    binding.fabAddToShoppingCart.visibility = View.INVISIBLE
                } else {
                    // The listener captures imgUrl and price as worked out in this bind. It then
                    // calls checkCart so the screen that supplied checkCartAgain can refresh its
                    // cart state after the write.
                    binding.fabAddToShoppingCart.setOnClickListener {
                        addToShoppingCard(
                            item, if (imgUrl != "") imgUrl else item.images?.firstOrNull()?.src ?: "",
                            price
                        )
                        checkCartAgain.checkCart()
                    }
                }

                // This runs after the stock check, so lists without a header never show the cart
                // button, whatever the stock.
                if (headerType == HeaderType.NO_HEADER) {
                    binding.fabAddToShoppingCart.visibility = View.GONE
                }

            } else {
                binding.root.layoutParams = LinearLayout.LayoutParams(0, 0)
            }
        }
    }

    /**
     * This is a read-modify-write of the whole cart list under "SHOPPING_CARD_ITEM". When the key
     * is present, a matching id raises that entry's quantity. Otherwise a new entry with quantity
     * 1 is added, and the full list is written back.
     */
    private fun addToShoppingCard(items: ProductModel, image: String, price: String) {

        //read products from Paper
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            val products = Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")
            // counter starts at 1 and changes only when a matching id is found. It is later used
            // both as the new quantity and as the check for "no match".
            var counter = 1

            //product already in cart: increase its quantity
            for (product in products) {
                if (product.id == items.id) {
                    val index = products.indexOf(product)
                    // For example, an entry with quantity 2 makes counter 3, and the entry is
                    // rebuilt with quantity 3. It keeps its stored image, name and price, not the
                    // values passed in.
                    counter = counter.plus(products[products.indexOf(product)].quantity)
                    products[index] = ShoppingCarts(
                        product.id,
                        product.image,
                        product.name,
                        product.price,
                        counter,
                        product.downloadable
                    )

                }
            }

            //product not in cart yet: add it
            if (counter == 1) {
                products.add(ShoppingCarts(
                    items.id!!,
                    image,
                    items.name!!,
                    price,
                    counter,
                    items.downloadable!!
                ))
                ToastUtils.showToast(context, context.getString(R.string.product_added_to_shopping_card_successfuly), false, false)
            } else {
                ToastUtils.showToast(context, context.getString(R.string.one_more_of_this_product_added_to_sart), false, false)
            }
            // The write happens after either branch, so both the added and the incremented cases
            // are saved.
            Paper.book().write("SHOPPING_CARD_ITEM", products)
        } else {
            // The first time anything goes into the cart there is no stored list, so a new one
            // with this single product is created.
            val products = ArrayList<ShoppingCarts>()
            products.add(ShoppingCarts(
                items.id!!,
                image,
                items.name!!,
                price,
                1,
                items.downloadable!!
            ))
            Paper.book().write("SHOPPING_CARD_ITEM", products)
            ToastUtils.showToast(context, context.getString(R.string.product_added_to_shopping_card_successfuly), false, false)
        }
    }

    private fun applyColors(): String{
        // This reads the accent color saved under COLOR_ACCENT. The non-null assertion throws if
        // nothing is stored there, which fails onCreateViewHolder for product rows.
        val theme = Prefs.getString(context,"COLOR_ACCENT")
        return  theme!!
    }
}
