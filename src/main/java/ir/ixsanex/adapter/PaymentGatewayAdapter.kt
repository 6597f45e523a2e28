/*
 * Lists payment gateways as rows with a title, description and radio button, and keeps one
 * selection across all rows. A click stores that row's position and id, reports the id and title
 * through OnRadioButtonSelected, then rebinds every row so only the stored position stays checked.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.databinding.ItemPaymentGatewayBinding
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem

class PaymentGatewayAdapter(
    val mContext: Context,
    var dataList: List<PaymentGatewaysModelItem>,
    val onRadioButtonSelected: OnRadioButtonSelected,
) :
    RecyclerView.Adapter<PaymentGatewayAdapter.ViewHolder>() {

    /**
     * Position of the selected row; -1 matches no position, so no radio starts checked.
     */
    private var lastCheckedPosition: Int = -1
    private var checkedPaymentId: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPaymentGatewayBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind the items
        holder.binding.textViewTitle.setText(dataList[position].title)
        holder.binding.textViewDescription.setText(dataList[position].description)
        holder.binding.radioPayment.isChecked = lastCheckedPosition == position
        holder.binding.radioPayment.setOnClickListener {
            // remember the selected radio button and report it
            lastCheckedPosition = position
            checkedPaymentId = dataList[position].id!!

            onRadioButtonSelected.onRadioButtonSelected(
                selectedId = checkedPaymentId,
                selectedTitle = dataList[lastCheckedPosition].title!!
            )
            // Needed so the row checked before this click is rebound and unchecked; the radio's
            // own click only checks the tapped button.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: ItemPaymentGatewayBinding) :
        RecyclerView.ViewHolder(binding.root)

}
