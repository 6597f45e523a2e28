/*
 * Loads a customer's orders page by page for the paging library, keyed by page number. loadInitial
 * fetches page 1 and gives the list the next key 1. Each loadAfter fetches key + 1 and passes that
 * key on, so pages run 1, 2, 3. Both loads run in a coroutine scope owned by this source and
 * report progress and failures through _status. Once a short first page sets IS_LAST_PAGE,
 * loadAfter only posts DONE.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * per_page, search and customer go unchanged into every getOrders call, so all pages of one source
 * share the same query.
 */
class MyOrdersFeedDataSource( val per_page:Int, val search: String , val customer:Int) : PageKeyedDataSource<Int, OrdersModelItem>() {

    // Kept per data source, so each new list starts able to load its second page.
    private var IS_LAST_PAGE: Boolean = false

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancelling the job when the source is invalidated stops coroutines still running in this
        // scope.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * Companion fields are shared by every instance.
     */
    companion object {
        /**
         * Used only as the next key from loadInitial: with 1, the first loadAfter gets key 1 and
         * fetches page 2.
         */
        private var LAST_PAGE = 1
    }

    private val _errorBody = MutableLiveData<ErrorModel>()
    val _meta = MutableLiveData<List<OrdersModelItem>>()
 val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<List<OrdersModelItem>>()
    val response: LiveData<List<OrdersModelItem>>
        get() = _response

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * postValue delivers on a later main-thread pass, unlike the direct assignments in the error
     * branches.
     */
    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: List<OrdersModelItem>) {
        _meta.postValue(meta)
    }

    /**
     * Always requests page 1 with per_page items; the requested load size and the initial key in
     * params are not used.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, OrdersModelItem>) {
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                val response = WoocommerceApi.ordersService.getOrders(1,per_page,search,customer,AppConfigs.setHeadersForWoocammerce())
                if (response.isSuccessful) {
                    // A null previous key means the list never asks for earlier pages. A
                    // successful response with no body throws here and ends in ERROR.
                    callback.onResult(response.body()!!, null, LAST_PAGE)
                    if (response.body().isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // fewer items than a full page means there is nothing more to load
                    if (response.body()?.size!! < 20)
                        // For example, a first page of 12 orders sets the flag, so the next
                        // loadAfter makes no request; an empty page sets it too.
                        IS_LAST_PAGE = true
                    updateMeta(response.body()!!)

                } else {
                    // Only 400 and 401 read the error body, which is consumed here, into an
                    // ErrorModel; other codes set a status alone.
                    if (response.code() == 400) {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // A missing connection gets its own status; any other failure, such as a parse
                // error, becomes ERROR.
                if (e is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, OrdersModelItem>) {

        if (!IS_LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    // With key 1 this fetches page 2 and hands on key 2, so the next call fetches
                    // page 3.
                    val response = WoocommerceApi.ordersService.getOrders(  params.key + 1,per_page,search,customer, AppConfigs.setHeadersForWoocammerce())
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(response.body()!!, params.key + 1)
                    } else if (response.code()==400){
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code()==401){
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }else if (response.code()==404){

                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    }else if (response.code()==500){
                        _status.value=NetworkStatusPaging.SERVER_ERROR_500
                    }else{
                        _status.value=NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (e: Throwable) {
                    if (e is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    }else{
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            // No request is made and the callback is not called, so the list stops growing.
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Left empty; loadInitial gives no previous key, so the list does not call it.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, OrdersModelItem>) {
    }
}
