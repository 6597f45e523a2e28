/*
 * Supplies the plan id to the PlansProductViewModel constructor, which ViewModelProvider's default
 * factory cannot pass when it creates a view model.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlansProductViewModelFactory(val planId: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PlansProductViewModel(planId) as T
    }

}
