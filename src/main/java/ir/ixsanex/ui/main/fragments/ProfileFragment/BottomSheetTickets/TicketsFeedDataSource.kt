/*
 * Loads ticket pages from the ticket service for the paging library, starting at page "1" and
 * appending pages up to the page count the server reports. loadInitial and loadAfter launch
 * coroutines on this instance's scope, pass items to the paging callback on success, and map each
 * outcome to a NetworkStatusPaging value in _status; 400 and 401 error bodies go to _errorBody. A
 * successful initial load stores the page count in the companion's LAST_PAGE, which loadAfter
 * compares keys against, and posts the whole response to _meta. Invalidating the source cancels
 * its scope.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.model.output.tickets.TicketsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketsFeedDataSource(val getTicketsInputs: GetTicketsInputs): PageKeyedDataSource<Int,Item>()
{

    /**
     * Read by TicketsViewModel through switchMap; it receives every state change, whether posted
     * or set directly.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()
    /**
     * Carries the full body of the initial response, including its page count.
     */
    val _meta = MutableLiveData<TicketsModel>()

    private val _response = MutableLiveData<TicketsModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()


    val response: LiveData<TicketsModel>
        get() = _response


    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    /**
     * postValue works from any thread, but several posts before the main thread runs may collapse
     * to the last one.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }


    private fun updateMeta(meta: TicketsModel) {
        this._meta.postValue(meta)
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {


        // Posted before the coroutine starts, so progress can show for the first page.
        updateState(NetworkStatusPaging.LOADING)

        coroutineScope.launch {
            try {

                // The initial request always asks for page "1", whatever
                // params.requestedInitialKey or the load size hint are.
                val response = AppApi.ticketService.getTickets("1",getTicketsInputs, AppConfigs.setHeaders())
                if (response.isSuccessful) {
                    // A null previous key means no earlier pages; next key 1 is the page just
                    // loaded, so the first loadAfter requests 1 + 1 = 2.
                    callback.onResult(response.body()?.cryptData?.items.orEmpty(), null, 1)

                    // An empty list still counts as success but reports DONE_EMPTY, so an empty
                    // state can be shown.
                    if (response.body()!!.cryptData!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)

                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }

                    // The toInt() value of allPages bounds loadAfter; with 3, keys 1 and 2 fetch
                    // pages 2 and 3, and key 3 stops.
                    LAST_PAGE = response.body()!!.cryptData?.allPages!!.toInt()

                    updateMeta(response.body()!!)
                } else if (response.code() == 400) {
                    // Only 400 and 401 bodies are parsed by GetResponseErrorBody; other codes just
                    // set a status, and the paging callback is not called on any error.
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

            } catch (t: Throwable) {
                // A missing connection gets its own status; any other failure becomes ERROR.
                when (t) {

                    is NoConnectivityException -> _status.value = NetworkStatusPaging.INTERNET_ERROR
                    else -> _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Item>
    ) {

        // Keys are page numbers; with LAST_PAGE 3 and key 3 no request is made and the state goes
        // to DONE.
        if (params.key < LAST_PAGE) {

            coroutineScope.launch {
                // Unlike loadInitial, the loading state here is posted from inside the coroutine.
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response = AppApi.ticketService.getTickets(
                        (params.key + 1).toString(),
                        getTicketsInputs, AppConfigs.setHeaders()
                    )
                    if (response.isSuccessful) {

                        // DONE is set before the items reach the callback.
                        updateState(NetworkStatusPaging.DONE)


                        // The next key is the page just fetched, so the following loadAfter asks
                        // for the page after it.
                        callback.onResult(
                            response.body()?.cryptData?.items as MutableList<Item>,
                            params.key + 1
                        )


                    } else if (response.code() == 400) {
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

                } catch (t: Throwable) {
                    when (t) {

                        is NoConnectivityException -> _status.value =
                            NetworkStatusPaging.INTERNET_ERROR
                        else -> _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }

        } else {
            // Past the last page only the state changes; the callback is not called.
            updateState(NetworkStatusPaging.DONE)
        }
    }

    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, Item>
    ) {
        // ignored, since we only ever append to our initial load
    }

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * Companion members are shared by every data source instance. LAST_PAGE holds the value from
     * the latest initial load.
     */
    companion object {
        private var LAST_PAGE = 1
    }
}
