/*
 * Lists plans inside the profile, marks the plan the user already has and disables its buy button.
 * A buy click follows the same steps as the other plan list: register as BuyPlanStatus, call
 * BuyNewPlan with the id and holder, and show the spinner until buyPlanDoneLoading hides it. The
 * buy button's tint comes from a color string kept in Prefs under COLOR_ACCENT.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemSpecialSubscriptionsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.plans_list.Data
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import java.text.DecimalFormat

class PlanInProfileAdapter(
    val mContext: Context,
    var dataList: Data,
    private val buyNewPlan: BuyNewPlan
) :
    RecyclerView.Adapter<PlanInProfileAdapter.ViewHolder>(), BuyPlanStatus {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSpecialSubscriptionsBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        // Read and applied once per holder when it is created, not on each bind. Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        val mainColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.buttonBuy.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.plans!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val formatter = DecimalFormat("###,###")
        // active is asserted non-null, so a plan with no active value throws. Both branches set
        // the label, text and enabled state, so a recycled holder from an active row is fully
        // reset.
        if (dataList.plans?.get(position)?.active!!) {
            holder.binding.textViewActive.visibility = View.VISIBLE
            holder.binding.buttonBuy.text = mContext.getString(R.string.this_plane_is_avtive_for_you)
            holder.binding.buttonBuy.isEnabled = false
        } else {
            holder.binding.textViewActive.visibility = holder.defaultActiveVisibility
            holder.binding.buttonBuy.text = holder.defaultBuyText
            holder.binding.buttonBuy.isEnabled = true
        }
        holder.binding.textViewTitle.text = dataList.plans?.get(position)?.name
        holder.binding.textViewDescription.text = dataList.plans?.get(position)?.text
        // price is text here. A fixed entity-encoded suffix is replaced by a space before the
        // result fills R.string.product_price.
        holder.binding.textViewPrice.text =
            mContext.getString(
                R.string.product_price,
                (dataList.plans?.get(position)?.price)?.replace(
                    "&nbsp;&#x062A;&#x0648;&#x0645;&#x0627;&#x0646;",
                    " "
                )
            )
        holder.binding.textViewDays.text =
            mContext.getString(R.string.days, dataList.plans?.get(position)?.time)

        holder.binding.buttonBuy.setOnClickListener {
            // register this adapter for the buy result before buying
            BottomSheetMembership().initInterfaceForBuyPlanStatus(this)
            // buy the plan
            buyNewPlan.buyNewPlan(planId = dataList.plans!![position]?.id!!, holder = holder)
            // show the progress bar
            showProgress(true, holder = holder)
        }
        holder.binding.buttonShowProducts.setOnClickListener {
            PlansProductsActivity().start(
                context = mContext,
                planId = dataList.plans?.get(position)?.id!!,
                planName = dataList.plans?.get(position)?.name!!
            )
        }
    }


    class ViewHolder(val binding: ItemSpecialSubscriptionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Layout defaults, restored when a recycled row shows an inactive plan.
        val defaultBuyText: CharSequence = binding.buttonBuy.text
        /**
         * Read in the initializer, before any bind changes the views, so both values are the
         * inflated layout's own.
         */
        val defaultActiveVisibility: Int = binding.textViewActive.visibility
    }

    /**
     * Swaps the buy button for the spinner and back. GONE removes the button's space while
     * loading.
     */
    private fun showProgress(isShow: Boolean, holder: ViewHolder) {
        if (isShow) {
            holder.binding.progressCircular.visibility = View.VISIBLE
            holder.binding.buttonBuy.visibility = View.GONE
        } else {
            holder.binding.progressCircular.visibility = View.GONE
            holder.binding.buttonBuy.visibility = View.VISIBLE
        }
    }

    override fun buyPlanDoneLoading(holder: RecyclerView.ViewHolder) {
        showProgress(isShow = false, holder = holder as ViewHolder)
    }

}
