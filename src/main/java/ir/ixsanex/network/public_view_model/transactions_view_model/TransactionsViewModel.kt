/*
 * Exposes transactions of one type as a LiveData PagedList built from TransactionsFeedDataFactory,
 * with 20-item pages, a 40-item initial hint and no placeholders. getState follows the status of
 * whichever data source the factory created most recently, so it keeps reporting after the source
 * is replaced.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class TransactionsViewModel(val type: Int): ViewModel() {


    private val feedDataFactory: TransactionsFeedDataFactory = TransactionsFeedDataFactory(type)
    private val pageSize = 20
    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging>
        get() = _status

    

    var dataItem: LiveData<PagedList<Item>>

    init {
        val config =
            PagedList.Config.Builder().setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize * 2)
                .setEnablePlaceholders(false)
                .build()

        dataItem =
            LivePagedListBuilder<Int, Item>(feedDataFactory, config).setInitialLoadKey(1).build()
    }

    /**
     * Each time the factory posts a new source, switchMap drops the old source's _status and
     * observes the new one.
     */
    fun getState(): LiveData<NetworkStatusPaging> = Transformations.switchMap<TransactionsFeedDataSource,
            NetworkStatusPaging>(feedDataFactory.feedDataSourceLiveData, TransactionsFeedDataSource::_status)
}
