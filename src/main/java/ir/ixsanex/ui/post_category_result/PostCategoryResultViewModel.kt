/*
 * Exposes a paged list of a category's posts built from the feed factory, asking for 20 items per
 * page and 40 for the first load. The status of whichever source is current is followed through
 * the factory's source LiveData, so a new source created after invalidation is picked up without
 * resubscribing.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PostCategoryResultViewModel(getPostInputs: GetPostInputs) : ViewModel() {
    // creating the factory
    private val feedDataFactory = PostCategoryResultFeedDataFactory(getPostInputs)

    private val pageSize = 20

    private val _status: MutableLiveData<NetworkStatusPaging> = MutableLiveData()

    /**
     * Initial key 1 matches the page loadInitial fetches. Placeholders are off because the source
     * passes no total item count.
     */
    var dataItem : LiveData<PagedList<Item>> = LivePagedListBuilder(
        feedDataFactory, PagedList.Config.Builder()
            .setPageSize(pageSize).setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false).build()
    )
        .setInitialLoadKey(1)
        .build()

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    // status of the current data source
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap<PostCategoryResultFeedDataSource,
                NetworkStatusPaging>(feedDataFactory.feedDataSourceLiveData,
            PostCategoryResultFeedDataSource::_status
        )

}
