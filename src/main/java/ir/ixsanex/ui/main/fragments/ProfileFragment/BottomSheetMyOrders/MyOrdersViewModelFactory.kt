/*
 * Builds MyOrdersViewModel from the stored arguments for a ViewModelProvider; the cast assumes
 * MyOrdersViewModel was requested.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyOrdersViewModelFactory(  val per_page:Int, val search: String , val customer:Int): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyOrdersViewModel(per_page,search,customer) as T
    }

}
