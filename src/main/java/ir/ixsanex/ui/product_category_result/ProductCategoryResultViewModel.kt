/*
 * Exposes a paged list of filtered products and the loading status of whichever data source is
 * current. The factory builds each source; LivePagedListBuilder drives it, and getState follows
 * the source the factory last published.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class ProductCategoryResultViewModel(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String,
    val slug: String
) : ViewModel() {

    private val feedDataFactory =
        ProductCategoryResultFeedDataFactory(per_page, category, search, tag, min_price, max_price, slug)
    private val pageSize = 15
    val status: LiveData<NetworkStatusPaging>
        get() = _status
    private val _status = MutableLiveData<NetworkStatusPaging>()

    var data: LiveData<PagedList<ProductModel>>

    init {
        // Pages of 15 and a first-load hint of 30; the data source reads neither and sizes its
        // requests by per_page.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        data = LivePagedListBuilder(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

    /**
     * switchMap re-subscribes to the newest source's _status, so state keeps coming after
     * invalidation creates a new source.
     */
    fun getState(): LiveData<NetworkStatusPaging> =
        Transformations.switchMap<ProductCategoryResultFeedDataSource, NetworkStatusPaging>(
            feedDataFactory.feedDataSourceLiveData,
            ProductCategoryResultFeedDataSource::_status
        )

}
