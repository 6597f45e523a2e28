/*
 * Loads the product items of one plan page by page for the Paging library and reports progress
 * through LiveData. loadInitial fetches page 1 and stores the server's total page count in the
 * shared LAST_PAGE. loadAfter then moves currentPage up until it reaches that count. Every request
 * runs in a coroutine on this instance's scope. Each result is mapped to a NetworkStatusPaging
 * value in _status, and for 400 and 401 replies the parsed error body goes to _errorBody.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlansProductFeedDataSource(val planId: Int) :
    PageKeyedDataSource<Int, Item>() {


    /**
     * Holds the whole model of the last successful initial load, posted after the item list has
     * been handed to Paging.
     */
    val _meta = MutableLiveData<PlansProductModel>()


    /**
     * Number of the last page requested. loadAfter increments it before each request and uses it
     * as the next key; the key passed in params is not read.
     */
    private var currentPage = 1

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancels in-flight requests once Paging invalidates this source, so no callback is called
        // on a source that is no longer used.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * Because it lives in the companion, LAST_PAGE is shared by every instance, so a new source
     * starts with the count the previous one stored.
     */
    companion object {
        // Total page count reported by the most recent initial load
        private var LAST_PAGE = 1
    }

    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<PlansProductModel>()

    val response: LiveData<PlansProductModel>
        get() = _response

    internal val _errorBody = MutableLiveData<ErrorModel>()

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: PlansProductModel?) {
        _meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        updateState(NetworkStatusPaging.LOADING)
        // Always asks for page 1 with 30 items; params.requestedLoadSize and the initial key set
        // by the view model are not read.
        val param = hashMapOf<String, Int>(
            Pair("paged", 1),
            Pair("count", 30),
            Pair("plan_id", planId)
        )


        coroutineScope.launch {


            try {

                val response = AppApi.profileService.getPlansProduct(
                    param, AppConfigs.setHeaders()

                )
                if (response.isSuccessful) {

                    // A null previous key tells Paging there is nothing before this page. If items
                    // is null, the cast throws and the catch below turns it into ERROR.
                    callback.onResult(response.body()?.data?.items as MutableList<Item>, null, LAST_PAGE)
                    if (response.body()?.data!!.items.isNullOrEmpty())
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    else
                        updateState(NetworkStatusPaging.DONE_LOADED)

                    // This is stored after onResult, so the next key passed above is the count
                    // kept from before this response.
                    LAST_PAGE = response.body()!!.data?.allPages!!
                    updateMeta(response.body()!!)
                } else if (response.code() == 400) {

                    // The error body is set before the status, so an observer reacting to
                    // SERVER_ERROR_400 can already read it.
                    _errorBody.value =
                        GetResponseErrorBody(response.errorBody()!!.string()).error

                    _status.value = NetworkStatusPaging.SERVER_ERROR_400

                } else if (response.code() == 401) {
                    _errorBody.value =
                        GetResponseErrorBody(response.errorBody()!!.string()).error

                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404

                } else if (response.code() == 500) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500

                } else {
                    _status.value = NetworkStatusPaging.SERVER_ERROR

                }
            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR

                } else
                    _status.value = NetworkStatusPaging.ERROR
            }

        }


    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // With allPages 3, calls at currentPage 1 and 2 fetch pages 2 and 3. At 3 only DONE is
        // posted and the callback is not called, which ends the list.
        if (currentPage < LAST_PAGE) {
            coroutineScope.launch {


                // The increment happens inside the coroutine, just before the request parameters
                // are built.
                val param = hashMapOf<String, Int>(
                    Pair("paged", ++currentPage),
                    Pair("count", 30),
                    Pair("plan_id", planId)

                )

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)

                try {

                    val response = AppApi.profileService.getPlansProduct(
                        param, AppConfigs.setHeaders()

                    )
                    if (response.isSuccessful) {

                        updateState(NetworkStatusPaging.DONE)


                        // currentPage, already advanced, is passed as the next key.
                        callback.onResult(response.body()?.data?.items as MutableList<Item>, currentPage)
                    } else if (response.code() == 400) {

                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error

                        _status.value = NetworkStatusPaging.SERVER_ERROR_400

                    } else if (response.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error

                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404

                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500

                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR

                    }
                } catch (t: Throwable) {
                    if (t is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR

                    } else
                        _status.value = NetworkStatusPaging.ERROR
                }

            }

        } else
            updateState(NetworkStatusPaging.DONE)

    }

    /**
     * Left empty because loadInitial passes a null previous key, so Paging has nothing to load
     * before the first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {

    }
}
