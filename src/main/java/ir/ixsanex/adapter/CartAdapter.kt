/*
 * Binds each ShoppingCarts entry to a row showing its name, price, quantity and image, with the
 * add and remove buttons tinted by the stored accent color. A tap passes the row's current adapter
 * position and its entry to GetTotalOrDeleteFromCart, and the adapter itself changes nothing on a
 * tap. A confirmed deletion removes the entry from dataList, rebinds the rows after it and reports
 * a recomputed total, while a quantity change only rebinds its own row. The total is computed from
 * dataList at construction and again after each deletion.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemShoppingCartBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.ui.shopping_cart.ProductSuccessfullyDeleted
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity

import java.text.DecimalFormat

/**
 * Rows of the stored cart. Quantity changes and deletions are handed to the listener, which
 * rewrites the stored cart; deletions come back through ProductSuccessfullyDeleted to drop the row.
 */
class CartAdapter(
    val mContext: Context,
    val dataList: ArrayList<ShoppingCarts>,
    private val getTotalOrDeleteFromCart: GetTotalOrDeleteFromCart
) : RecyclerView.Adapter<CartAdapter.ViewHolder>(), ProductSuccessfullyDeleted {

    class ViewHolder(val binding: ItemShoppingCartBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        // The activity rebuilds the adapter after every quantity change, so the newest one
        // registers itself and reports the total of the list it was given.
        ShoppingCartActivity().initInterfaceForDeleteProduct(this)
        /**
         * Reported before any row is bound, so the listener has a total as soon as the adapter
         * exists.
         */
        getTotalOrDeleteFromCart.getTotal(totalPrice())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemShoppingCartBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )

        // Read once for each row view created, not on every bind; parseColor throws
        // IllegalArgumentException if the stored value is not a color string.
        val color = Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.buttonAdd.setTextColor(color)
        binding.buttonAdd.strokeColor = ColorStateList.valueOf(color)
        binding.buttonRemove.setTextColor(color)
        binding.buttonRemove.strokeColor = ColorStateList.valueOf(color)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        // Each bind makes its own spinner, which Glide shows as the placeholder while the image
        // loads.
        val progressDrawable = CircularProgressDrawable(mContext)
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 30f
        progressDrawable.start()

        holder.binding.apply {
            textViewTitle.text = Html.fromHtml(data.name)

            // Prices are strings, so a "0" or empty price shows the free label instead of a
            // number.
            if (data.price == "0" || data.price == "") {
                textViewPrice.text = mContext.getString(R.string.free)
            } else {
                val format = DecimalFormat("###,###")
                textViewPrice.text =
                    mContext.getString(R.string.product_price, format.format(data.price.toDouble()))
            }

            textViewQuantity.text = data.quantity.toString()
            // A row never goes below one; the delete button removes it
            buttonRemove.isEnabled = data.quantity > 1

            Glide.with(mContext)
                .load(data.image)
                .dontAnimate()
                .placeholder(progressDrawable)
                .error(R.drawable.ic_image_error)
                .into(imageViewCover)

            // bindingAdapterPosition is read at tap time, so it stays correct after earlier rows
            // are removed; it is NO_POSITION (-1) while the row itself is being removed.
            buttonAdd.setOnClickListener {
                getTotalOrDeleteFromCart.changeQuantity(true, holder.bindingAdapterPosition, data)
            }

            buttonRemove.setOnClickListener {
                getTotalOrDeleteFromCart.changeQuantity(false, holder.bindingAdapterPosition, data)
            }

            imageButtonDelete.setOnClickListener {
                getTotalOrDeleteFromCart.deleteFromCart(holder.bindingAdapterPosition, data)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Sums price times quantity, counts an unparsable price as 0 and truncates the result:
     * "1500.5" x2 plus "abc" x3 gives 3001.
     */
    private fun totalPrice(): Int {
        var total = 0f
        dataList.forEach {
            total += (it.price.toFloatOrNull() ?: 0f) * it.quantity
        }
        return total.toInt()
    }

    /**
     * A failed delete changes nothing; on success itemPosition must still index dataList, or
     * removeAt throws IndexOutOfBoundsException.
     */
    override fun productSuccessfullyDeleted(itemPosition: Int, isProccessSuccessflly: Boolean) {
        if (isProccessSuccessflly) {
            dataList.removeAt(itemPosition)
            notifyItemRemoved(itemPosition)
            // The rows after the removed one move up a place, so they are rebound to show their
            // new positions.
            notifyItemRangeChanged(itemPosition, dataList.size)
            getTotalOrDeleteFromCart.getTotal(totalPrice())
        }
    }

    /**
     * Rebinds only this row; the total is not recomputed here.
     */
    override fun quantityChange(itemPosition: Int) {
        notifyItemChanged(itemPosition)
    }
}
