/*
 * Fetches one customer record through the customer service on a coroutine and exposes the outcome
 * as LiveData. A caller calls getCustomer, then observes status, which moves from LOADING to DONE,
 * an HTTP-code-specific error, INTERNET_ERROR or ERROR. resultBody holds the parsed body, and
 * errorBody holds the server's error only for 400 and 401. Coroutines run on the main dispatcher
 * under viewModelJob, which onCleared cancels.
 */
package ir.ixsanex.network.public_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.customer.CustomerModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomerAddressViewModel: ViewModel() {


    // LiveData for the NetworkStatus
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<CustomerModel>()

    val resultBody: LiveData<CustomerModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody



    // Create a Coroutine scope using a job to be able to cancel when needed
    private var viewModelJob = Job()

    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)



    fun getCustomer(userId: Int) {

        coroutineScope.launch {

            try {


                // Show that the network is loading
                _status.value = NetworkStatus.LOADING


                // Suspends until the call finishes; a NoConnectivityException or any other throw
                // here lands in the catch below.
                val response = WoocommerceApi.customerService.getCustomer(userId, AppConfigs.setHeadersForWoocammerce())



                // Store the response body
                _resultBody.value = response.body()



                if (response.isSuccessful) {

                    _status.value = NetworkStatus.DONE

                } else {
                    // Maps the HTTP code to a status, e.g. 403 falls to SERVER_ERROR. Only 400 and
                    // 401 parse the error body, and checkNotNull throws IllegalStateException if
                    // it is missing, which the catch turns into ERROR.
                    when {
                        response.code() == 400 -> {
                            _errorBody.value = GetResponseErrorBody(checkNotNull(response.errorBody()).string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_400
                        }
                        response.code() == 401 -> {
                            _errorBody.value = GetResponseErrorBody(checkNotNull(response.errorBody()).string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_401
                        }
                        response.code() == 404 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_404
                        }
                        response.code() == 500 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_500
                        }
                        else -> _status.value = NetworkStatus.SERVER_ERROR

                    }

                }



            } catch (t: Throwable) {


                // if there is no connectivity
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
        // Cancels every coroutine launched in coroutineScope, so no pending getCustomer writes
        // LiveData after the ViewModel is gone.
        viewModelJob.cancel()

    }



}
