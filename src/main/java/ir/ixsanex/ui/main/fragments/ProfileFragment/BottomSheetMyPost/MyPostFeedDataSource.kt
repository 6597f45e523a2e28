/*
 * Loads pages of Item from AppApi.postService.getPost by page number, sending the same
 * GetPostInputs with each request. loadInitial fetches page 1 and records the server's page count.
 * loadAfter then fetches the following pages until that count is reached, and nothing is loaded
 * before page 1. Progress and failures are reported through _status and errorBody, and the first
 * page's full response goes to _meta. Requests run in a coroutine scope that is cancelled when the
 * source is invalidated.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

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

class MyPostFeedDataSource(private val getPostInputs: GetPostInputs
) : PageKeyedDataSource<Int, Item>() {
    /**
     * Holds the whole body of the first successful page, page count included; later pages do not
     * update it.
     */
    val _meta = MutableLiveData<PostModel>()

    /**
     * Public and mutable so MyPostViewModel.getState can switchMap onto it; it carries every
     * loading, done and error state of this source.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()

    private val _response = MutableLiveData<PostModel>()
    val response: LiveData<PostModel>
        get() = _response

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * postValue can be called from any thread and delivers later on the main thread. That suits
     * the calls made outside the coroutine, before launch in loadInitial and in the else branch of
     * loadAfter.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }

    private fun updateMeta(meta: PostModel) {
        this._meta.postValue(meta)
    }

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Invalidation cancels any request still in flight, so a discarded source stops fetching.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    // Page count reported by this source's initial load
    private var LAST_PAGE = 1

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Item>) {
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {

                // Page numbers are sent as strings. The initial key and load size in params are
                // not read, so page 1 is always requested and the server decides how many items a
                // page holds.
                val response = AppApi.postService.getPost("1", getPostInputs)
                if (response.isSuccessful) {
                    // A null previous key means loadBefore is never called. The next key 1 reaches
                    // loadAfter as params.key, which then requests page 2.
                    callback.onResult((response.body()?.data?.items ?: mutableListOf<Item>()) as MutableList<Item>, null, 1)
                    if (response.body()?.data!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else updateState(NetworkStatusPaging.DONE_LOADED)
                    // The page count from the server becomes the upper bound for loadAfter.
                    // It is set by this source's own initial load.
                    LAST_PAGE = response.body()!!.data?.allPages!!
                    updateMeta(response.body()!!)
                } else {
                    // For 400 and 401 the error body is parsed and errorBody is set before
                    // _status, so an observer reacting to the status already sees the message.
                    // 404, 500 and other codes set only a status.
                    if (response.code() == 400) {
                        val error = response.errorBody()!!.string()
                        val errorMessage = GetResponseErrorBody(error)
                        _errorBody.value = errorMessage.error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        val error = response.errorBody()!!.string()
                        val errorMessage = GetResponseErrorBody(error)
                        _errorBody.value = errorMessage.error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else _status.value = NetworkStatusPaging.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // A NoConnectivityException gets its own state; any other throwable is reported as
                // ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else _status.value = NetworkStatusPaging.ERROR
            }

        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Example with allPages 3: key 1 fetches page 2 and key 2 fetches page 3. Key 3 is not
        // below 3, so no request is made and the state becomes DONE.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response = AppApi.postService.getPost((params.key + 1).toString(), getPostInputs)
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        // The next key is the page just loaded, so the following loadAfter
                        // compares it against LAST_PAGE.
                        callback.onResult(response.body()?.data?.items as MutableList<Item>, params.key + 1)
                    } else {
                        if (response.code() == 400) {
                            val error = response.errorBody()!!.string()
                            val errorMessage = GetResponseErrorBody(error)
                            _errorBody.value = errorMessage.error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        } else if (response.code() == 401) {
                            val error = response.errorBody()!!.string()
                            val errorMessage = GetResponseErrorBody(error)
                            _errorBody.value = errorMessage.error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        } else if (response.code() == 404) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        } else if (response.code() == 500) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        } else _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (t: Throwable) {
                    if (t is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else _status.value = NetworkStatusPaging.ERROR
                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)
        }

    }

    /**
     * Empty, so no items are ever loaded ahead of page 1.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
    }
}
