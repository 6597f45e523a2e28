/*
 * Sends a postal-address registration for a user to the WooCommerce customer service and reports
 * the outcome through three LiveData streams: status, result body and error body. createCustomer
 * starts a coroutine on the main dispatcher that sets LOADING, awaits the response, stores its
 * body, then maps the HTTP code to a NetworkStatus. Observers read the read-only views, and
 * onCleared cancels the shared job that owns every launched request.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetRegisterPostalAddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterPostalAddressViewModel : ViewModel() {

    /**
     * Only this class writes these holders; callers see them through the read-only LiveData
     * properties below.
     */
    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<OkModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<OkModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private var viewModelJob = Job()
    /**
     * Every launch joins viewModelJob, so cancelling it stops pending requests; the main
     * dispatcher lets the coroutine assign LiveData values directly.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    fun createCustomer(userId: Int, registerPostalAddressInput: RegisterPostalAddressInput) {
        coroutineScope.launch {
            try {
                _status.value = NetworkStatus.LOADING

                val headers = AppConfigs.setHeadersForWoocammerce()
                val getResponse = WoocommerceApi.customerService.createCustomer(
                    userId,
                    registerPostalAddressInput,
                    headers
                )
                // This runs before the status check, and Retrofit returns a null body for a
                // non-2xx response, so resultBody becomes null on failure.
                _resultBody.value = getResponse.body()

                if (getResponse.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else if (getResponse.code() == 400) {
                    // The error body is set before the status, so an observer that reacts to
                    // SERVER_ERROR_400 already finds the parsed error.
                    _errorBody.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_400
                } else if (getResponse.code() == 401) {
                    _errorBody.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_401
                } else if (getResponse.code() == 404) {
                    // Codes 404 and 500 leave errorBody untouched, so it may still hold the error
                    // from an earlier request.
                    _status.value = NetworkStatus.SERVER_ERROR_404
                } else if (getResponse.code() == 500) {
                    _status.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    // Any other unsuccessful code, for example 403 or 502, ends up here.
                    _status.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // A NoConnectivityException becomes INTERNET_ERROR; any other throwable, including
                // a failed error-body parse, becomes ERROR.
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
