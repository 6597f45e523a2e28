/*
 * Hands the GetTicketsInputs it was built with to each TicketsViewModel it creates, so the owner
 * chooses the inputs once, when it builds the factory.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetTicketsInputs

class TicketsViewModelFactory(val getTicketsInputs: GetTicketsInputs) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TicketsViewModel(getTicketsInputs) as T
    }

}
