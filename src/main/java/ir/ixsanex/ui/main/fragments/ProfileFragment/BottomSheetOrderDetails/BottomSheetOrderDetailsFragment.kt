/*
 * Shows one order's id, creation date, status and total in a bottom sheet. newInstance packs these
 * values into the arguments Bundle under the shared keys, and onCreate reads them back into
 * fields. onCreateView inflates the binding and then calls setData, which must run after inflation
 * because it writes only through the binding. setData formats the total, maps the status code to a
 * string resource and converts the date before filling the text views.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetOrderDetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetOrderDetailsBinding

import java.text.DecimalFormat

class BottomSheetOrderDetailsFragment : BottomSheetDialogFragment() {
    /**
     * These defaults stay in place only when arguments is null, in which case setData then fails
     * on parsing the empty total.
     */
    private var orderId: Int = 0
    private var dateCreated: String = ""
    private var status: String = ""
    private var total: String = ""
    private var isChargingWallet: Boolean = false
    private var mContext: Context? = null
    private lateinit var binding: BottomSheetOrderDetailsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isChargingWallet = it.getBoolean(IS_CHARGING_WALLET)
            orderId = it.getInt(ORDER_ID)
            // The non-null assertions throw NullPointerException if a string key is absent;
            // newInstance puts all three.
            dateCreated = it.getString(DATE_Created)!!
            status = it.getString(STATUS)!!
            total = it.getString(TOTAL)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetOrderDetailsBinding.inflate(inflater, container, false)
        setData()
        return binding.root
    }

    private fun setData() {
        // Groups thousands and drops the fraction, so "1250000" shows as "1,250,000". toDouble
        // throws NumberFormatException on an empty or non-numeric total.
        val df = DecimalFormat("###,###")
        // When the flag is false, the wallet layout is shown and the total fills the discount and
        // payment fields; when true, it fills the total price and payment fields.
        if (!isChargingWallet) {
            binding.layoutChargingWallet.visibility = View.VISIBLE
            binding.textViewDiscountName.text = getString(R.string.charging_wallet)
            binding.textViewTotalDiscount.text =
                getString(R.string.product_price, df.format(total.toDouble()))
            binding.textViewPayment.text =
                getString(R.string.product_price, df.format(total.toDouble()))
        } else {
            binding.textViewTotalPrice.text =
                getString(R.string.product_price, df.format(total.toDouble()))
            binding.textViewPayment.text =
                getString(R.string.product_price, df.format(total.toDouble()))
        }
        // "pending" and "on-hold" share one label; any other code yields an empty string, so the
        // status line still renders with a blank status.
        val orderStatus = if (status == "completed") {
            getString(R.string.completed)
        } else if (status == "processing") {
            getString(R.string.processing)
        } else if (status == "pending" || status == "on-hold") {
            getString(R.string.pending)
        } else if (status == "cancelled") {
            getString(R.string.cancelled)
        } else if (status == "refunded") {
            getString(R.string.refunded)
        } else if (status == "failed") {
            getString(R.string.failed)
        } else if (status == "trash") {
            getString(R.string.trash)
        } else
            ""
        // The order_status resource receives the id, the Persian date and the label; convertTime
        // throws if dateCreated does not match its pattern.
        binding.textViewStatus.text =
            getString(
                R.string.order_status,
                orderId.toString(),
                convertTime(dateCreated),
                orderStatus
            )
    }

    companion object {
        fun newInstance(
            orderId: Int,
            dataCompleted: String,
            status: String,
            total: String,
            isChargingWallet: Boolean
        ) =
            BottomSheetOrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ORDER_ID, orderId)
                    // The dataCompleted parameter is stored under the DATE_Created key, which
                    // onCreate reads as dateCreated.
                    putString(DATE_Created, dataCompleted)
                    putString(STATUS, status)
                    putString(TOTAL, total)
                    putBoolean(IS_CHARGING_WALLET, isChargingWallet)
                }
            }
    }
}
