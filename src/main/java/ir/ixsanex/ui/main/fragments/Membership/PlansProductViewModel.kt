/*
 * Builds the paged list of one plan's products from PlansProductFeedDataFactory and exposes the
 * load status of whichever data source that factory currently holds.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PlansProductViewModel(val planId: Int) : ViewModel() {
    private val feedDataFactory =
        PlansProductFeedDataFactory(planId)
    private val pageSize = 20

    var dataItem: LiveData<PagedList<Item>>

    init {


        /*
        Load the required objects for paging
         */
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        dataItem = LivePagedListBuilder<Int, Item>(feedDataFactory, config)
            .setInitialLoadKey(1).build()
    }

    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * switchMap re-subscribes to the new source's _status each time the factory publishes a new
     * source, such as after an invalidation.
     */
    fun getState(): LiveData<NetworkStatusPaging> =
        Transformations.switchMap<PlansProductFeedDataSource, NetworkStatusPaging>(
            feedDataFactory.feedDataSourceLiveData, PlansProductFeedDataSource::_status
        )

}
