/*
 * Loads the plans purchase history list page by page from the profile service for the Paging
 * library. loadInitial fetches page 1 and stores the total page count in the shared LAST_PAGE, and
 * loadAfter reads that count to decide whether to fetch the next page. Each request runs in a
 * coroutine on the main dispatcher. Loaded items go to the paging callback, while progress and
 * failures go to the status LiveData, parsed error bodies go to errorBody, and the whole first
 * response goes to the meta LiveData.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.model.output.plans_history.PlansHistoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlansHistoryFeedDataSource : PageKeyedDataSource<Int, Item>() {

    // Kept per instance, so the scope ends when this source is invalidated. Coroutines run on the
    // main thread, so the direct .value assignments below happen there.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Invalidation cancels the job, which cancels every coroutine launched from this source's
        // scope.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * LAST_PAGE lives in the companion, so every instance shares it, and a new source starts with
     * the page count the previous one stored.
     */
    companion object {
        /**
         * This is the highest page number loadAfter may request; it is set from allPages after a
         * successful first load.
         */
        var LAST_PAGE = 1
    }

    /**
     * _meta and _status are public and mutable; the view model's state observes _status of
     * whichever source is current.
     */
    val _meta = MutableLiveData<PlansHistoryModel>()
    val _status = MutableLiveData<NetworkStatusPaging>()

    private val _response = MutableLiveData<PlansHistoryModel>()
    val response: LiveData<PlansHistoryModel>
        get() = _response

    internal val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * Uses postValue, which can be called from any thread and delivers to observers asynchronously
     * on the main thread.
     */
    internal fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    internal fun updateMeta(meta: PlansHistoryModel) {
        _meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        // The state is posted before the request starts, so the UI can show loading while page 1
        // is fetched.
        updateState(NetworkStatusPaging.LOADING)

        // Page 1 is always requested with 20 items, whatever initial size the paging config hints;
        // the view model hints 40.
        var map: HashMap<String, Int> = HashMap()
        map["paged"] = 1
        map["count"] = 20

        coroutineScope.launch {
            try {
                val response = AppApi.profileService
                    .getPlansHistory(params = map, header = AppConfigs.setHeaders())

                when {
                    // A null body, data or item list here throws a NullPointerException, which the
                    // catch below turns into the ERROR status.
                    response.isSuccessful -> {

                        // A null before-key means nothing precedes page 1, whose key is the after-key.
                        callback.onResult(response.body()?.data!!.items!!, null, 1)

                        if (response.body()!!.data!!.items.isNullOrEmpty().not()) {
                            updateState(NetworkStatusPaging.DONE_LOADED)
                        } else {
                            updateState(NetworkStatusPaging.DONE_EMPTY)

                        }


                        // loadAfter reads this value: with allPages of 3, keys 1 and 2 each fetch
                        // one more page and key 3 stops.
                        LAST_PAGE = response.body()!!.data!!.allPages!!.toInt()
                        updateMeta(response.body()!!)
                    }
                    // For 400 and 401 the server's error body is parsed and stored before the
                    // status is set, so an observer reacting to the status can already read the
                    // matching errorBody.
                    response.code() == 400 -> {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401

                    }
                    // 404, 500 and other codes carry no error body, so only the status changes,
                    // and the callback is not called for this load.
                    response.code() == 404 -> {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    }
                    response.code() == 500 -> {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    }
                    else -> {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }
            } catch (t: Throwable) {
                // NoConnectivityException is kept apart from every other failure so the UI can
                // show a connection error.
                when (t) {
                    is NoConnectivityException -> {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    }
                    else -> {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Item>
    ) {

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Item>
    ) {
        // params.key is the last page loaded, set by the previous onResult. For example, with
        // LAST_PAGE 3 and key 3 the request is skipped and DONE is reported without calling the
        // callback, which ends paging.
        if (params.key < LAST_PAGE) {

            coroutineScope.launch {

                try {
                    var map: HashMap<String, Int> = HashMap()
                    // The next page is requested with the same page size of 20 as the first.
                    map["paged"] = params.key + 1
                    map["count"] = 20

                    updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                    val response = AppApi.profileService
                        .getPlansHistory(params = map, header = AppConfigs.setHeaders())

                    when {
                        response.isSuccessful -> {
                            updateState(NetworkStatusPaging.DONE)

                            // The new key is the page just loaded, so the next loadAfter compares
                            // it against LAST_PAGE.
                            callback.onResult(response.body()?.data!!.items!!, params.key + 1)

                        }
                        // Failures are handled as in loadInitial; without a callback the list gets
                        // no page for this key.
                        response.code() == 400 -> {
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400


                        }

                        response.code() == 401 -> {
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401

                        }
                        response.code() == 404 -> {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        }
                        response.code() == 500 -> {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        }
                        else -> {
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                        }
                    }
                } catch (t: Throwable) {
                    when (t) {
                        is NoConnectivityException -> {
                            _status.value = NetworkStatusPaging.INTERNET_ERROR
                        }
                        else -> {
                            _status.value = NetworkStatusPaging.ERROR
                        }
                    }
                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)

        }

    }

}
