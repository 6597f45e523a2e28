/*
 * Builds the paged ticket list for the UI and exposes the status of the current data source. The
 * factory is made once; LivePagedListBuilder calls its create() for each new source, and
 * getState() follows feedDataSourceLiveData so status switches to each new source.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class TicketsViewModel(getTicketsInputs: GetTicketsInputs) : ViewModel() {

    var dataItem: LiveData<PagedList<Item>>
    private val feedDataFactory: TicketsFeedDataFactory
    private val pageSize = 20
    private val _status = MutableLiveData<NetworkStatusPaging>()

    init {
        feedDataFactory = TicketsFeedDataFactory(getTicketsInputs)

        // The 40-item initial hint does not change what loadInitial requests, which is always page
        // "1".
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()


        // Initial key 1 matches the page loadInitial fetches.
        dataItem = LivePagedListBuilder<Int, Item>(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

    val status: LiveData<NetworkStatusPaging>
        get() = _status


    /**
     * Each call returns a new switchMap LiveData over the latest source's _status.
     */
    fun getState(): LiveData<NetworkStatusPaging> = Transformations.switchMap<TicketsFeedDataSource,
            NetworkStatusPaging>(
        feedDataFactory.feedDataSourceLiveData, TicketsFeedDataSource::_status
    )

}
