/*
 * Runs a registration request and exposes its progress and outcome to observers as LiveData.
 * register launches a coroutine on the main dispatcher that sets status to LOADING, calls the
 * register service, stores the response body, then maps the HTTP code or any thrown exception to a
 * NetworkStatus. Error bodies are parsed only for 400 and 401 responses. onCleared cancels the
 * shared job so pending requests stop with the view model.
 */
package ir.ixsanex.ui.login_signup.Register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.register.RegisterModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatus.*
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<RegisterModel>()
    private val _errorBody = MutableLiveData<ErrorModel?>()

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<RegisterModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel?>
        get() = _errorBody

    private var viewModelJob = Job()
    /**
     * The main dispatcher lets the coroutine assign .value directly, and the single job gives
     * every launch one shared cancel point.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun register(registerInput: RegisterInput) {
        coroutineScope.launch {
            try {
                _status.value = LOADING
                val response = AppApi.registerLoginService.register(registerInput)
                // This runs before the success check, so on a failed response resultBody still
                // receives whatever body() returns.
                _resultBody.value = response.body()

                if (response.isSuccessful) {
                    _status.value = DONE
                } else if (response.code() == 400) {
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = SERVER_ERROR_400
                } else if (response.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _status.value = SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _status.value = SERVER_ERROR_500
                } else {
                    _status.value = SERVER_ERROR
                }
            } catch (t: Throwable) {
                if (t is NoConnectivityException)
                    _status.value = INTERNET_ERROR
                else
                    _status.value = ERROR

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any register coroutine still running in this scope.
        viewModelJob.cancel()
    }
}
