/*
 * Supplies TransactionsViewModel with the type held by this factory.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TransactionsViewModelFactory(val type: Int) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass; the unchecked cast defers any type mismatch to the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TransactionsViewModel(type) as T
    }

}
