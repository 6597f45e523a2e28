/*
 * Sends a login request and publishes the outcome as three LiveData values: a NetworkStatus, the
 * parsed LoginModel, and an ErrorModel for 400/401 replies. Each call launches a coroutine on the
 * main dispatcher that maps the HTTP code or the thrown exception to one status. The body fields
 * are always assigned before the status that announces them, so an observer of status can read
 * them at once. The coroutines belong to a Job that onCleared cancels.
 */
package ir.ixsanex.ui.login_signup.Login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.login.LoginModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatus.DONE
import ir.ixsanex.network.enums_status.NetworkStatus.INTERNET_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.LOADING
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_400
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_401
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_404
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_500
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    /**
     * The private mutable holders are the only writers; the public getters below expose read-only
     * views of them to the activity.
     */
    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<LoginModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<LoginModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    // Create a Coroutine scope using a job to be able to cancel when needed
    private var viewModelJob = Job()
    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun login(loginInputs: LoginInputs) {
        coroutineScope.launch {
            try {
                _status.value = LOADING
                val response = AppApi.registerLoginService.login(loginInputs)
                // Assigned on every response, so an unsuccessful reply, whose body() is null in
                // Retrofit, clears any earlier result.
                _resultBody.value = response.body()
                if (response.isSuccessful) {
                    _status.value = DONE
                } else {
                    // Codes are matched in order. For example, 403 matches none of 400, 401, 404
                    // or 500, so it ends as the generic SERVER_ERROR.
                    if (response.code() == 400) {//login failed
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = SERVER_ERROR_401
                    } else if (response.code() == 404)//not found
                        _status.value = SERVER_ERROR_404
                    else if (response.code() == 500)//server error 500
                        _status.value = SERVER_ERROR_500
                    else
                        _status.value = SERVER_ERROR
                }
            } catch (e: Throwable) {
                // Rethrows cancellation so that cancelling the job in onCleared is not reported as
                // an ERROR status.
                if (e is CancellationException) throw e
                // NoConnectivityException maps to INTERNET_ERROR; any other exception, including a
                // failure while parsing an error body, becomes ERROR.
                if (e is NoConnectivityException) {
                    _status.value = INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any login request still running once the owning activity is finished for good.
        viewModelJob.cancel()
    }

}
