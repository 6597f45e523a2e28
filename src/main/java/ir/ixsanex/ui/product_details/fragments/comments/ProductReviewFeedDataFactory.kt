/*
 * Paging factory for one product's reviews; each create() builds a fresh
 * ProductReviewFeedDataSource bound to productId.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem

class ProductReviewFeedDataFactory (val productId: Int)
    : DataSource.Factory<Int, ProductReviewsModelItem>() {
    val feedDataSourceLiveData = MutableLiveData<ProductReviewFeedDataSource>()

    override fun create(): DataSource<Int, ProductReviewsModelItem> {
        val feedDataSource =
            ProductReviewFeedDataSource(
                productId
            )
        // postValue lets create() publish the new source from any thread, exposing the current one
        // through feedDataSourceLiveData.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
