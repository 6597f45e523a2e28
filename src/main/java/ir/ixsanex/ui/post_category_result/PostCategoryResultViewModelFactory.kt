/*
 * Builds PostCategoryResultViewModel around the GetPostInputs passed to the factory, because
 * ViewModelProvider can only build view models that take constructor arguments through a factory.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetPostInputs

class PostCategoryResultViewModelFactory(val getPostInputs: GetPostInputs) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PostCategoryResultViewModel(getPostInputs) as T
    }

}
