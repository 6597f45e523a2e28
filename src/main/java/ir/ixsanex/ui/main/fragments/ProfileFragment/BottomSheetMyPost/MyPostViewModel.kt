/*
 * Exposes a PagedList of Item built from MyPostFeedDataFactory, together with the load state of
 * whichever data source the factory created last.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class MyPostViewModel(getPostInputs: GetPostInputs) :ViewModel() {

    private val feedDataFactory = MyPostFeedDataFactory(getPostInputs)
    private val pageSize = 20
    private val _status = MutableLiveData<NetworkStatusPaging>()
    /**
     * The data source never reads these sizes. The server's pages decide how many items arrive,
     * and placeholders are off, so the list grows only by loaded items.
     */
    private val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    var dataItem: LiveData<PagedList<Item>> =
            LivePagedListBuilder<Int, Item>(feedDataFactory, config)
                    .setInitialLoadKey(1)
                    .build()

    /**
     * switchMap re-subscribes to each new source's _status as the factory posts it, so the state
     * follows the list across invalidations. Each call builds a new LiveData.
     */
    fun getState(): LiveData<NetworkStatusPaging> = Transformations.switchMap<MyPostFeedDataSource,
            NetworkStatusPaging>(feedDataFactory.feedDataSourceLiveData) { it._status }

}
