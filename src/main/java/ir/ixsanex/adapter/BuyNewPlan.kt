/*
 * Callback interface given a plan id and the row's view holder.
 */
package ir.ixsanex.adapter

import androidx.recyclerview.widget.RecyclerView

interface BuyNewPlan {
    fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder)
}
