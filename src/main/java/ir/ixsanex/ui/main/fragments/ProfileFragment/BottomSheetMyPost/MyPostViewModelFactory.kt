/*
 * Passes the given GetPostInputs into every MyPostViewModel it creates, because a view model with
 * constructor arguments needs a custom ViewModelProvider.Factory.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetPostInputs

class MyPostViewModelFactory(val getPostInputs: GetPostInputs) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MyPostViewModel(getPostInputs) as T
    }

}
