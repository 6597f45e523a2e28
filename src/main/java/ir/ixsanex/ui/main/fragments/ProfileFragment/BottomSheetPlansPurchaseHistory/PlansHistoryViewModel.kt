/*
 * Builds the paged plans history list from the factory's data sources and exposes the current
 * source's loading status to the UI.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PlansHistoryViewModel : ViewModel() {

    private val feedDataFactory: PlansHistoryFeedDataFactory
    private val pageSize = 20

    var dataItem: LiveData<PagedList<Item>>

    init {
        feedDataFactory = PlansHistoryFeedDataFactory()
        // Pages hold 20 items without placeholders, so the list grows only as loaded items arrive;
        // the data source requests 20 for the first page despite the 40-item hint.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()


        dataItem = LivePagedListBuilder(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * switchMap follows the factory's latest data source, so after an invalidation observers get
     * the new source's _status instead of the old one's.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = feedDataFactory.feedDataSourceLiveData.switchMap { it._status }

}
