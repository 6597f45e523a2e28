/*
 * Builds ProductCategoryResultViewModel with the seven listing filter values given to this
 * factory, since the default provider can only create view models that take no constructor
 * arguments.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductCategoryResultViewModelFactory(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String,
    val slug: String
) :
    ViewModelProvider.Factory {

    /**
     * Each call returns a new view model built from the stored values; modelClass is not
     * consulted, and the resulting unchecked cast to T is why the suppression is needed.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProductCategoryResultViewModel(
            per_page,
            category,
            search,
            tag,
            min_price,
            max_price,
            slug
        ) as T
    }
}
