/*
 * Feeds the orders data source factory into a LiveData of paged lists, 15 items a page with no
 * placeholders, and exposes the status of the factory's current source.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class MyOrdersViewModel(val per_page:Int, val search: String , val customer:Int) : ViewModel() {

    private val feedDataFactory = MyOrdersFeedDataFactory(per_page,search , customer)
    var data: LiveData<PagedList<OrdersModelItem>>
    private val pageSize = 15
    private val _status = MutableLiveData<NetworkStatusPaging>()

    init {
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        // Key 1 is not read by loadInitial, which always fetches page 1 with per_page items.
        data = LivePagedListBuilder(feedDataFactory, config).setInitialLoadKey(1).build()

    }

    fun getStatus(): LiveData<NetworkStatusPaging> {
        return _status
    }

    /**
     * Each call builds a new switchMap over the factory's source LiveData, so observe one returned
     * LiveData.
     */
    fun getState(): LiveData<NetworkStatusPaging> =
        Transformations.switchMap(feedDataFactory.feedDataSourceLiveData) { it._status }
}
