/*
 * Declares one callback, buyPlanDoneLoading, that receives a RecyclerView.ViewHolder.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import androidx.recyclerview.widget.RecyclerView

interface BuyPlanStatus {
    fun buyPlanDoneLoading (holder:RecyclerView.ViewHolder)
}
