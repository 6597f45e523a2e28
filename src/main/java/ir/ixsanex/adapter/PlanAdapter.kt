/*
 * Shows purchasable plans as cards with count, name, description, grouped price and duration, and
 * colors each card by its position. The buy button hands the plan id and the row's holder to
 * BuyNewPlan and swaps the button for a progress spinner. Before that, the adapter registers
 * itself as the BuyPlanStatus listener, and buyPlanDoneLoading later swaps the button back for
 * that same holder. The other button opens PlansProductsActivity for the plan. Every bind reads
 * the plan from dataList.plans by position, so the list must stay in step with getItemCount.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPlanBinding
import ir.ixsanex.model.output.plans.Data
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import java.text.DecimalFormat

/**
 * Implements BuyPlanStatus so the purchase flow can call back with the holder whose spinner should
 * stop.
 */
class PlanAdapter(
    val mContext: Context,
    var dataList: Data,
    private val buyNewPlan: BuyNewPlan
) :
    RecyclerView.Adapter<PlanAdapter.ViewHolder>(), BuyPlanStatus {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPlanBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // plans is asserted non-null here, so a null list throws NullPointerException when
        // RecyclerView asks for the count, while the binds below read it with safe calls.
        return dataList.plans!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Groups the integer part in threes and shows no decimals, for example 1250000 becomes
        // 1,250,000 and 1250000.6 becomes 1,250,001. The separator symbol comes from the default
        // locale, and a new formatter is built on every bind.
        val formatter = DecimalFormat("###,###")

        // If count is null, the safe call yields null and Kotlin's toString on it shows the text
        // "null".
        holder.binding.textViewProductCount.text = dataList.plans?.get(position)?.count.toString()
        holder.binding.textViewTitle.text = dataList.plans?.get(position)?.name
        holder.binding.textViewDescription.text = dataList.plans?.get(position)?.text
        holder.binding.textViewPrice.text = formatter.format(dataList.plans?.get(position)?.price)
        // time fills the placeholder in R.string.days.
        holder.binding.textViewDays.text =
            mContext.getString(R.string.days, dataList.plans?.get(position)?.time)

        // Only a plan whose name equals this fixed literal exactly shows the recommended label.
        // The else branch resets it to GONE because a recycled holder keeps the visibility set for
        // an earlier row.
        if (dataList.plans?.get(position)?.name == "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0644\u0645\u0627\u0633\u06cc") {
            holder.binding.textViewRecommended.visibility = View.VISIBLE
        } else {
            holder.binding.textViewRecommended.visibility = View.GONE
        }

        // The accent color depends only on the row position, not on the plan: 0 blue, 1 orange, 2
        // purple, 3 dark red, 4 light green, and any later row orange again, so rows 1 and 5
        // match. Each branch sets the same four properties (card background, buy button stroke and
        // text, count card stroke), so a rebound holder never keeps an old row's color.
        when (position) {
            0 -> {
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorBlue
                    )
                )
                // strokeColor takes a ColorStateList, so the single color is wrapped to apply in
                // every state.
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorBlue
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorBlue
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(mContext, R.color.colorBlue)
                ))
            }
            1 -> {
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                ))
            }
            2 -> {
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorPurple
                    )
                )
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorPurple
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorPurple
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(mContext, R.color.colorPurple)
                ))
            }
            3 -> {
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorRedDark
                    )
                )
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorRedDark
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorRedDark
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(mContext, R.color.colorRedDark)
                ))
            }
            4 -> {
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGreenLight
                    )
                )
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGreenLight
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGreenLight
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(mContext, R.color.colorGreenLight)
                ))
            }
            else -> {
                // Covers positions 5 and above with the same orange as position 1.
                holder.binding.cardView1.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.buttonBuy.strokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.buttonBuy.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorOrange
                    )
                )
                holder.binding.cardViewProductCount.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(mContext, R.color.colorOrange)
                ))
            }
        }

        // The steps run in this order: register the listener, start the purchase, then show the
        // spinner. The holder travels with the request so buyPlanDoneLoading can restore the same
        // row. The id is asserted non-null, so a plan without an id throws before buyNewPlan is
        // called.
        holder.binding.buttonBuy.setOnClickListener {
            // register this adapter for the buy result before buying
            MembershipFragment().initInterfaceForBuyPlanStatus(this)
            // buy the plan
            buyNewPlan.buyNewPlan(dataList.plans?.get(position)?.id!!, holder = holder)
            // show the progress bar
            showProgress(true, holder = holder)

        }

        holder.binding.buttonShowProducts.setOnClickListener {

            // Both id and name are asserted non-null; if either is missing, the click throws
            // instead of opening the screen.
            PlansProductsActivity().start(
                context = mContext,
                planId = dataList.plans?.get(position)?.id!!,
                planName = dataList.plans?.get(position)?.name!!
            )
        }

    }

    class ViewHolder(val binding: ItemPlanBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Shows either the spinner or the buy button, never both. The button is set to GONE rather
     * than INVISIBLE, so it gives up its layout space while loading.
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

    /**
     * The cast assumes the holder came from this adapter; any other ViewHolder type throws
     * ClassCastException.
     */
    override fun buyPlanDoneLoading(holder: RecyclerView.ViewHolder) {
        showProgress(isShow = false, holder = holder as ViewHolder)
    }

}
