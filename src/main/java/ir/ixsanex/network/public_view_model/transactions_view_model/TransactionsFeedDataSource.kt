/*
 * Loads transaction items of one type from the wallet service, page by page, for the paging
 * library, asking for 20 items per request. loadInitial fetches page 1 and records the total page
 * count in LAST_PAGE. loadAfter then uses each page key to fetch the next page until that count is
 * reached, and loadBefore loads nothing. Each load reports its progress and failures through
 * _status, with parsed server error bodies in _errorBody and the full first response in _meta.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.model.output.transactions.TransactionsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransactionsFeedDataSource(val type: Int) : PageKeyedDataSource<Int, Item>() {

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancelling the job stops any request still running once paging has replaced this source,
        // so its results never reach the old callbacks.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    // Total page count reported by this instance's initial load
    private var LAST_PAGE = 1

    
    /**
     * Receives the whole body of the first page's response through updateMeta.
     */
    val _meta = MutableLiveData<TransactionsModel>()

    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<TransactionsModel>()
    val response: LiveData<TransactionsModel>
        get() = _response


    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    
    /**
     * postValue lets this be called from any thread; observers get the value later on the main
     * thread.
     */
    internal fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    
    internal fun updateMeta(meta: TransactionsModel) {
        _meta.postValue(meta)
    }


    
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        updateState(NetworkStatusPaging.LOADING)

        // The query map holds page number, page size and the type given to the factory. The first
        // request always asks for page 1 with 20 items, whatever params suggests.
        val data = HashMap<String, Int>()
        data["paged"] = 1
        data["count"] = 20
        data["type"] = type


        coroutineScope.launch {
            

            try {
                val response = AppApi.walletService.getTransactions(
                    data,
                    AppConfigs.setHeaders()
                )

                if (response.isSuccessful) {
                    // There is no previous key because page 1 is first; the next key 1 is what
                    // loadAfter later receives as params.key.
                    callback.onResult(
                        response.body()?.data?.items!!,
                        null,
                        1
                    )
                    
                    // The status is set only after the items are handed to paging; an empty first
                    // page is reported as DONE_EMPTY instead of DONE_LOADED.
                    if (response.body()?.data!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // Stored for loadAfter, which stops requesting once a page key reaches this
                    // count.
                    LAST_PAGE = response.body()!!.data?.allPages!!.toInt()
                    
                    updateMeta(response.body()!!)
                } else {
                    // On failure the callback is not invoked, so paging gets no items for this
                    // load. Only 400 and 401 read and parse the error body, and they store it
                    // before changing the status so status observers can already read it.
                    if (response.code() == 400) {
                        val errorString = response.errorBody()!!.string()
                        _errorBody.value = GetResponseErrorBody(errorString).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        val errorString = response.errorBody()!!.string()
                        _errorBody.value = GetResponseErrorBody(errorString).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // NoConnectivityException becomes INTERNET_ERROR; any other throwable, including
                // one from the non-null assertions above, becomes ERROR.
                _status.value = if (t is NoConnectivityException) {
                    NetworkStatusPaging.INTERNET_ERROR
                } else {
                    NetworkStatusPaging.ERROR
                }
            }

        }


    }

    
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Keys count the pages already loaded. With LAST_PAGE 3, key 1 fetches page 2 and key 2
        // fetches page 3, while key 3 only reports DONE and loads nothing more.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch {

                val data = HashMap<String, Int>()
                data["paged"] = params.key + 1
                data["count"] = 20
                data["type"] = type

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response = AppApi.walletService.getTransactions(
                        data,
                        AppConfigs.setHeaders()
                    )

                    if (response.isSuccessful) {
                        // The status goes to DONE before the items are delivered, and the key
                        // returned here becomes params.key of the following loadAfter.
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(
                            response.body()?.data?.items!!,
                            params.key + 1
                        )
                    } else {
                        // Status and error handling match loadInitial; a failed page leaves the
                        // callback uncalled, so paging receives nothing for it.
                        if (response.code() == 400) {
                            val errorString = response.errorBody()!!.string()
                            _errorBody.value = GetResponseErrorBody(errorString).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        } else if (response.code() == 401) {
                            val errorString = response.errorBody()!!.string()
                            _errorBody.value = GetResponseErrorBody(errorString).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        } else if (response.code() == 404) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        } else if (response.code() == 500) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        } else {
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                        }
                    }

                } catch (t: Throwable) {
                    _status.value = if (t is NoConnectivityException) {
                        NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)
        }
    }

    
    /**
     * Pages are only appended; page 1 is the first, so nothing is ever loaded before it.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {}

}
