/*
 * Loads a category's posts page by page from the post service, using the page number as the key.
 * loadInitial fetches page 1 and records the server's page count, and loadAfter then fetches the
 * next page until that count is reached. Requests run in a main-thread coroutine scope that is
 * cancelled when the source is invalidated. Progress and failures go to the status LiveData, error
 * bodies for 400 and 401 go to errorBody, and the whole first response goes to the meta LiveData.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostCategoryResultFeedDataSource(val getPostInputs: GetPostInputs) :
    PageKeyedDataSource<Int, Item>() {

    /**
     * Holds the whole first-page response, including the page count, posted after each successful
     * initial load.
     */
    val _meta = MutableLiveData<PostModel>()
    /**
     * The view model's state reads this through switchMap; it carries loading, done, empty and
     * error states.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<PostModel>()
    val response: LiveData<PostModel>
        get() = _response
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancelling on invalidation stops requests still in flight for a list that has been
        // replaced.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    // Page count reported by this source's initial load, so another category's list can't
    // change it
    private var LAST_PAGE = 1

    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: PostModel) {
        _meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, Item>
    ) {
        // The requested size and key in params are not used; the server decides how many items
        // page 1 holds.
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                val request = AppApi.postService.getPost("1", getPostInputs)
                if (request.isSuccessful) {
                    // Next key 1 is the page just loaded, and loadAfter adds one to it. A null
                    // body or items list throws here, and the catch reports ERROR.
                    callback.onResult(request.body()?.data?.items!!, null, 1)
                    // An empty first page reports DONE_EMPTY rather than DONE_LOADED.
                    if (!request.body()?.data?.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    } else {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    }
                    // allPages caps loadAfter: with allPages 3, keys 1 and 2 fetch pages 2 and 3.
                    LAST_PAGE = request.body()!!.data!!.allPages!!
                    updateMeta(request.body()!!)
                } else {
                    // Only 400 and 401 read the error body, parsed by GetResponseErrorBody into
                    // errorBody before the status is set; other codes set the status alone.
                    if (request.code() == 400) {
                        _errorBody.value =
                            GetResponseErrorBody(request.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (request.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(request.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (request.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (request.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // A missing connection is reported apart from every other failure, including
                // exceptions thrown by the null checks above.
                if (e is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, Item>
    ) {
        // key is the last loaded page. Example: with LAST_PAGE 3, key 2 fetches page 3 and passes
        // key 3 on; key 3 fails this test.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val request = AppApi.postService.getPost((params.key + 1).toString(),getPostInputs)
                    if (request.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        // The next key is the page just fetched, which the next loadAfter compares
                        // with LAST_PAGE.
                        callback.onResult(request.body()?.data?.items!!, params.key + 1)
                    } else {
                        if (request.code() == 400) {
                            _errorBody.value =
                                GetResponseErrorBody(request.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        } else if (request.code() == 401) {
                            _errorBody.value =
                                GetResponseErrorBody(request.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        } else if (request.code() == 404) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        } else if (request.code() == 500) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        } else {
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                        }
                    }
                } catch (e: Throwable) {
                    if (e is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            // Past the last page no request is made and the callback is not called.
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Pages load only forward from page 1, so nothing is prepended.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, Item>
    ) {
    }
}
