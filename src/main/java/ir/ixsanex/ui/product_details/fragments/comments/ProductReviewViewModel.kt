/*
 * Builds the live paged list of one product's reviews from a ProductReviewFeedDataFactory, in
 * pages of 15 without placeholders. It exposes the status of whichever data source the factory
 * currently holds, so observers follow the new source after an invalidation.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class ProductReviewViewModel(val productId: Int) : ViewModel() {

    var data : LiveData<PagedList<ProductReviewsModelItem>>
    private val feedDataFactory: ProductReviewFeedDataFactory = ProductReviewFeedDataFactory(productId)

    /**
     * Matches the 15-item threshold the data source uses to decide that its first page is the
     * last.
     */
    private val pageSize = 15

    init {
        // Get the paged list
        val config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize * 2)
                .setEnablePlaceholders(false)
                .build()
        data = LivePagedListBuilder<Int, ProductReviewsModelItem>(feedDataFactory, config)
                .setInitialLoadKey(1)
                .build()
    }



    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * The getter builds a new switchMap each time it is read, so an observer should read it once
     * and keep that LiveData.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap<ProductReviewFeedDataSource, NetworkStatusPaging>(
                feedDataFactory.feedDataSourceLiveData, ProductReviewFeedDataSource::_status)
}
