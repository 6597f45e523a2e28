/*
 * Creates PlansHistoryViewModel with its no-argument constructor and casts it to the type that
 * ViewModelProvider asked for.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlansHistoryViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PlansHistoryViewModel() as T
    }

}
