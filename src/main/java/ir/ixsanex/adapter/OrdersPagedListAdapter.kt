/*
 * Shows a paged list of orders in a RecyclerView, with an optional loading footer row after the
 * last order. PagedListAdapter supplies the orders and diffs them with the TradesDifUtils
 * callback. getItemCount and getItemViewType add one extra row at the end while setState reports
 * LOADING_NEXT_PAGE or ERROR. Each order row shows a localized status, total, track number and
 * Persian-calendar date, and offers view, cancel and pay actions. Cancelling goes through a
 * CancelOrderViewModel that all rows share and that is scoped to the bottom sheet; its status
 * LiveData drives the row's spinner, a toast and a refresh callback.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemMyOrdersBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.CancelOrderViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetOrderDetails.BottomSheetOrderDetailsFragment

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * The bottom sheet gives the view model its scope and the observer its lifetime. The fragment
 * manager shows the details sheet, and refreshData reloads the list after a successful cancel.
 */
class OrdersPagedListAdapter(
    val context: Context,
    val bottomSheetDialogFragment: BottomSheetDialogFragment,
    val fragmentManager: FragmentManager,
    val refreshData : RefreshData
) :
    PagedListAdapter<OrdersModelItem, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Starts as LOADING, which hasFooter does not count, so no footer row exists until setState
     * moves to LOADING_NEXT_PAGE or ERROR.
     */
    private var state = NetworkStatusPaging.LOADING

    /**
     * Created on the first cancel click and scoped to the bottom sheet, so every row shares one
     * instance and one status stream.
     */
    private val viewModelCancelOrder : CancelOrderViewModel by lazy {
        ViewModelProvider(bottomSheetDialogFragment).get(CancelOrderViewModel::class.java)
    }

    /**
     * getItemViewType returns only these two values: 0 for the footer and 1 for an order.
     */
    private val VIEW_TYPE_LOADING = 0
    private val VIEW_TYPE_NORMAL = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_NORMAL -> {
                // The stored accent must be a string that Color.parseColor accepts, or inflation
                // throws. It is applied once per created holder and kept when the row is rebound.
                val accentColor = Prefs.getString(context, "COLOR_ACCENT")
                val binding = ItemMyOrdersBinding.inflate(LayoutInflater.from(context),parent,false)
                binding.textViewStatus.setTextColor(Color.parseColor(accentColor))
                binding.textViewAmount.setTextColor(Color.parseColor(accentColor))
                ViewHolder(binding)
            }

            VIEW_TYPE_LOADING -> {
                FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading,parent,false))
            }

            else -> throw  IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                val intHolder = holder as ViewHolder
                // Positions below the data count are orders; the item is the one PagedListAdapter
                // holds at that position.
                intHolder.bind(getItem(position)!!)
            }

            VIEW_TYPE_LOADING ->{
                (holder as FooterHolder).bind(state)
            }

            else -> throw IllegalArgumentException()
        }
    }



    /**
     * Only FooterHolder extends this; the order ViewHolder defines its own bind.
     */
    abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class ViewHolder( val binding: ItemMyOrdersBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OrdersModelItem){

            // Groups thousands with commas and rounds to a whole number, so 1250000.0 becomes
            // 1,250,000.
            val df = DecimalFormat("###,###")

            // The raw status stays shown if none of the known values below match, and then the
            // buttons keep whatever visibility the recycled row had.
            binding.textViewStatus.text = item.status

            // Processing, pending, on-hold and failed orders show both cancel and pay; completed,
            // cancelled, refunded and trash hide both.
            when {
                item.status == "completed" -> {
                    binding.buttonCancel.visibility = View.GONE
                    binding.buttonPay.visibility = View.GONE
                    binding.textViewStatus.text = context.getString(R.string.completed)
                }
                item.status == "processing" -> {
                    binding.textViewStatus.text = context.getString(R.string.processing)
                    binding.buttonCancel.visibility = View.VISIBLE
                    binding.buttonPay.visibility = View.VISIBLE
                }
                item.status == "pending" || item.status == "on-hold" -> {
                    binding.textViewStatus.text = context.getString(R.string.pending)
                    binding.buttonCancel.visibility = View.VISIBLE
                    binding.buttonPay.visibility = View.VISIBLE
                }
                item.status == "cancelled" -> {
                    binding.buttonCancel.visibility = View.GONE
                    binding.buttonPay.visibility = View.GONE
                    binding.textViewStatus.text = context.getString(R.string.cancelled)
                }
                item.status == "refunded" -> {
                    binding.buttonCancel.visibility = View.GONE
                    binding.buttonPay.visibility = View.GONE
                    binding.textViewStatus.text = context.getString(R.string.refunded)
                }
                item.status == "failed" -> {
                    binding.textViewStatus.text = context.getString(R.string.failed)
                    binding.buttonCancel.visibility = View.VISIBLE
                    binding.buttonPay.visibility = View.VISIBLE
                }
                item.status == "trash" -> {
                    binding.buttonCancel.visibility = View.GONE
                    binding.buttonPay.visibility = View.GONE
                    binding.textViewStatus.text = context.getString(R.string.trash)
                }
            }


            // The third format argument is always an empty string. The item count is the size of
            // lineItems, or the text null when that list is null.
            binding.textViewAmount.text = context.getString(R.string.orders_total, df.format(item.total?.toDouble()),"",item.lineItems?.size.toString())
            // The order number string is parsed to an Int for the track text.
            binding.textViewOrderTrack.text = context.getString(R.string.order_track,item.number?.toInt())
            binding.textViewDate.text = convertTime(item.dateCreated!!)

           binding.buttonView.setOnClickListener {
               // The details sheet gets true when there are no fee lines, while the pay button
               // below passes true when fee lines exist.
               BottomSheetOrderDetailsFragment.newInstance(item.id!!,item.dateCreated!!,item.status!!,item.total!!,item.feeLines.isNullOrEmpty()).show(fragmentManager,"Order_Details")
           }

            binding.buttonCancel.setOnClickListener {
                // Hides the actions and shows the spinner before the request, so the row shows
                // progress until the observer gets a status other than LOADING.
                showProgressBar(true,binding)
                viewModelCancelOrder.deleteOrder(item.id!!)
                observeRequest(binding)
            }


            binding.buttonPay.setOnClickListener {
                // Opens checkout for this existing order with its key, billing and shipping;
                // item.total fills two arguments.
                FinalizePurchaseActivity().start(context, true, item.id!!, item.orderKey.toString(), !item.feeLines.isNullOrEmpty(),item.total!!,item.total,item.billing!!,item.shipping!!)
            }

        }
    }

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // The footer row also exists in the ERROR state, but its spinner shows only for
            // LOADING_NEXT_PAGE.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Parses the creation time with the default locale and time zone and formats it in the Persian
     * calendar as year/month/day. A string that doesn't match the pattern makes parse throw
     * ParseException.
     */
    private fun convertTime(date :String):String{
        val time  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Format of the date defined in a string
        val calendar = PersianDate(time.parse(date))
        val pCalendar = PersianDateFormat("Y/m/d")
        return pCalendar.format(calendar)
    }

    override fun getItemCount(): Int {
        // For example, 10 loaded orders with a footer give 11 rows, and the footer sits at
        // position 10.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Any position at or past the data count is the loading type; with a footer, that position
        // can only be the footer index.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, so loading the first page shows no footer row.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer row sits at the index equal to the data count. It is inserted or removed
        // when hasFooter changes, so the row count stays in step; otherwise it is rebound.
        when {
            // With 10 orders, going from LOADING_NEXT_PAGE to LOADING removes row 10, and going
            // from LOADING to ERROR inserts it.
            hadFooter && !hasFooter() -> notifyItemRemoved(super.getItemCount())
            !hadFooter && hasFooter() -> notifyItemInserted(super.getItemCount())
            else -> notifyItemChanged(super.getItemCount())
        }
    }

    private fun observeRequest(binding: ItemMyOrdersBinding){
        // The observer lives as long as the bottom sheet and updates the row binding it was given.
        // Any status other than LOADING brings the action buttons back. An earlier cancel's
        // observer is removed first, so each status shows one toast and one refresh.
        viewModelCancelOrder.status.removeObservers(bottomSheetDialogFragment)
        viewModelCancelOrder.status.observe(bottomSheetDialogFragment, { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false,binding)
            }
            when (status) {
                // On success the list is reloaded through the caller's refreshData.
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(context, context.getString(R.string.order_canceld_seccessfuly) , false, true)
                    refreshData.refreshData()
                }
                // LOADING keeps the spinner showing and shows no toast.
                NetworkStatus.LOADING -> {
                }
                NetworkStatus.ERROR -> {
                    // Each failure status maps to its own message and passes true where DONE
                    // passes false; no failure triggers a refresh.
                    ToastUtils.showToast(context, context.getString(R.string.there_is_a_problem_please_try_agian) , true, true)
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(context, context.getString(R.string.request_error_401) , true, true)
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(context, context.getString(R.string.request_error_400) , true, true)
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(context, context.getString(R.string.request_not_found) , true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(context, context.getString(R.string.server_error_500) , true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(context, context.getString(R.string.server_error_please_try_again) , true, true)
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showToast(context, context.getString(R.string.device_not_connected_to_internet), true, true)
                }
            }
        })
    }

    /**
     * Swaps the row's action layout and its spinner, so one of the two is visible and the other is
     * gone.
     */
    private fun showProgressBar(show:Boolean,binding: ItemMyOrdersBinding) {
        if (show) {
            //inProgress
            binding.layoutActions.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            //finish
            binding.layoutActions.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    companion object{
        var adapterDataList: List<OrdersModelItem> = ArrayList()
        /**
         * Rows count as the same order when their ids match and as unchanged when equals reports
         * them equal, so any other change rebinds the row.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<OrdersModelItem>() {
            override fun areItemsTheSame(oldItem: OrdersModelItem, newItem: OrdersModelItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OrdersModelItem, newItem: OrdersModelItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
