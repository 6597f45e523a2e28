/*
 * Builds a new product data source, with the same fixed filters, each time paging asks for one,
 * and publishes it for observers of its status.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import ir.ixsanex.model.output.product.ProductModel

class ProductCategoryResultFeedDataFactory(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String,
    val slug: String
) : DataSource.Factory<Int, ProductModel>() {
    val feedDataSourceLiveData = MutableLiveData<ProductCategoryResultFeedDataSource>()

    override fun create(): DataSource<Int, ProductModel> {
        val feedDataSource = ProductCategoryResultFeedDataSource(per_page, category, search, tag, min_price, max_price, slug)
        // postValue, not setValue, since paging may call create off the main thread.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }

}
