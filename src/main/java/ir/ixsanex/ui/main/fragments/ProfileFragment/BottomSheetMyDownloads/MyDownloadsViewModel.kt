/*
 * Fetches a customer's downloads from the WooCommerce API and reports the outcome through three
 * LiveData streams: a network status, the downloads list and a parsed error. Observers read status
 * to decide whether resultBody or errorBody is meaningful. Requests run as coroutines on the main
 * dispatcher under one parent job, which onCleared cancels.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyDownloadsViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<List<DownloadsModelItem>>()
    private val _errorBody = MutableLiveData<ErrorModel>()
    /**
     * Parent of every coroutine launched by getDownloads, so cancelling it stops any request still
     * in flight.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<List<DownloadsModelItem>>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    fun getDownloads(userId: Int) {
        coroutineScope.launch {
            try {

                // LOADING is posted first; every later path, including the catch block, overwrites
                // it with a final status.
                _status.value = NetworkStatus.LOADING

                val getDownloadsDeferred =
                    WoocommerceApi.customerService.getCustomerDownloads(
                        userId = userId,
                        params = AppConfigs.setHeadersForWoocammerce()
                    )

                val response = getDownloadsDeferred

                // Assigned before the success check, so the list is replaced on every response,
                // failed ones included.
                _resultBody.value = response.body()

                if (response.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else {

                    when {

                        // Only 400 and 401 parse the error body into ErrorModel. Other codes
                        // change only the status and leave errorBody holding its previous value;
                        // for example, a 403 falls through to SERVER_ERROR.
                        response.code() == 400 -> {

                            // If the error body is null, the !! throws and the catch block reports
                            // ERROR instead of SERVER_ERROR_400.
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_400
                        }

                        response.code() == 401 -> {
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_401
                        }

                        response.code() == 404 -> {

                            _status.value = NetworkStatus.SERVER_ERROR_404

                        }

                        response.code() == 500 -> {

                            _status.value = NetworkStatus.SERVER_ERROR_500
                        }

                        else -> {

                            _status.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {

                // Only a missing connection maps to INTERNET_ERROR; any other failure, such as a
                // parse error, becomes ERROR.
                if (t is NoConnectivityException) {

                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {

                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
