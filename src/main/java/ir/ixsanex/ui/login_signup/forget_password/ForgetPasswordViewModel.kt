/*
 * Runs a two-step password recovery: sendCode asks the server to send a code to a mobile number,
 * and resetPassword submits that number, the code and a new password. Each call launches a
 * coroutine under viewModelJob on the main dispatcher. It first sets its status LiveData to
 * LOADING, then turns the HTTP outcome or a thrown exception into a NetworkStatus and publishes
 * the parsed body or error model. The UI observes these LiveData pairs. onCleared cancels the
 * shared job so pending requests stop once the screen is gone.
 */
package ir.ixsanex.ui.login_signup.forget_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.reset_password.ResetPasswordModel
import ir.ixsanex.model.output.send_code.SendCodeModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ForgetPasswordViewModel : ViewModel() {


    /**
     * Parent of every coroutine launched by this ViewModel, so one cancel in onCleared stops both
     * request types.
     */
    private var viewModelJob = Job()

    /**
     * The main dispatcher lets the coroutines assign LiveData.value directly, because setValue
     * must be called on the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    // send forget password code
    private val _statusSendCode = MutableLiveData<NetworkStatus>()
    val statusSendCode: LiveData<NetworkStatus>
        get() = _statusSendCode

    /**
     * Only written after a successful send-code response, so a failed attempt keeps the previously
     * confirmed number.
     */
    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber: LiveData<String>
        get() = _phoneNumber

    /**
     * Assigned from response.body() whatever the status code, so an unsuccessful response posts
     * null here.
     */
    private val _resultBodySendCode = MutableLiveData<SendCodeModel>()
    val resultBodySendCode: LiveData<SendCodeModel>
        get() = _resultBodySendCode

    /**
     * Only the 400 and 401 branches write this, so other failures leave any earlier error model in
     * place.
     */
    private val _errorBodySendCode = MutableLiveData<ErrorModel?>()
    val errorBodySendCode: LiveData<ErrorModel?>
        get() = _errorBodySendCode

    /**
     * Sends the mobile number under the form key "login" and maps the result onto statusSendCode,
     * with LOADING always set first.
     */
    fun sendCode(mobile: String) {
        coroutineScope.launch {
            try {
                _statusSendCode.value = NetworkStatus.LOADING

                val hashMap: HashMap<String, String> = HashMap()
                hashMap["login"] = mobile

                val getDataDeferred = AppApi.registerLoginService.forgerPasswordSendCode(hashMap)

                val response = getDataDeferred

                // Set before the status changes, so an observer reacting to DONE already finds the
                // body available.
                _resultBodySendCode.value = response.body()

                // Branches are checked in order. Any 2xx code counts as success. For example, 404
                // maps to SERVER_ERROR_404 without reading the error body, and 403 falls through
                // to SERVER_ERROR.
                when {
                    //response is successful
                    response.isSuccessful -> {
                        _phoneNumber.value = mobile
                        _statusSendCode.value = NetworkStatus.DONE
                    }
                    //bad request. 400
                    response.code() == 400 -> {
                        // response is not successful
                        // get error body
                        _errorBodySendCode.value =
                            GetResponseErrorBody(
                                response.errorBody()!!.string()
                            ).error
                        // The error model is posted before this status, so a status observer can
                        // read errorBodySendCode right away.
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_400
                    }
                    //Unauthorized. 401
                    response.code() == 401 -> {
                        // response is not successful
                        // get error body
                        _errorBodySendCode.value =
                            GetResponseErrorBody(
                                response.errorBody()!!.string()
                            ).error
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_401
                    }
                    //NOT found. 404
                    response.code() == 404 -> {
                        // 404 and 500 publish only a status; no error body is parsed for them.
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_404
                    }
                    //Internal server error. 500
                    response.code() == 500 -> {
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_500
                    }
                    //Unknown error
                    else -> {
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // A NoConnectivityException becomes INTERNET_ERROR. Anything else, such as a
                // failure while parsing the error body, becomes ERROR.
                if (e is NoConnectivityException) {
                    _statusSendCode.value =
                        NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSendCode.value =
                        NetworkStatus.ERROR
                }
            }
        }
    }

    // reset password
    private val _statusResetPassword = MutableLiveData<NetworkStatus>()
    val statusResetPassword: LiveData<NetworkStatus>
        get() = _statusResetPassword

    private val _resultBodyResetPassword = MutableLiveData<ResetPasswordModel>()
    val resultBodyResetPassword: LiveData<ResetPasswordModel>
        get() = _resultBodyResetPassword

    private val _errorBodyResetPassword = MutableLiveData<ErrorModel?>()
    val errorBodyResetPassword: LiveData<ErrorModel?>
        get() = _errorBodyResetPassword

    /**
     * Sends the "login", "code" and "pass" fields and follows the same status mapping as sendCode,
     * but does not touch phoneNumber.
     */
    fun resetPassword(phoneNumber: String, code: String, newPassword: String) {
        coroutineScope.launch {
            try {
                _statusResetPassword.value = NetworkStatus.LOADING

                val hashMap: HashMap<String, String> = HashMap()
                hashMap["login"] = phoneNumber
                hashMap["code"] = code
                hashMap["pass"] = newPassword

                val getDataDeferred = AppApi.registerLoginService.forgerPasswordReset(hashMap)

                val response = getDataDeferred

                // As with send-code, this is null for an unsuccessful response because it is read
                // before the success check.
                _resultBodyResetPassword.value = response.body()

                when {
                    //response is successful
                    response.isSuccessful -> {
                        _statusResetPassword.value = NetworkStatus.DONE
                    }
                    //bad request. 400
                    response.code() == 400 -> {
                        // response is not successful
                        // get error body
                        _errorBodyResetPassword.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        // errorBodyResetPassword is assigned just above, so observers of this
                        // status see the matching error model.
                        _statusResetPassword.value =
                            NetworkStatus.SERVER_ERROR_400
                    }
                    //Unauthorized. 401
                    response.code() == 401 -> {
                        // response is not successful
                        // get error body
                        _errorBodyResetPassword.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _statusResetPassword.value =
                            NetworkStatus.SERVER_ERROR_401
                    }
                    //NOT found. 404
                    response.code() == 404 -> {
                        // 404 and 500 leave errorBodyResetPassword unchanged, so it may still hold
                        // an older error.
                        _statusResetPassword.value =
                            NetworkStatus.SERVER_ERROR_404
                    }
                    //Internal server error. 500
                    response.code() == 500 -> {
                        _statusResetPassword.value =
                            NetworkStatus.SERVER_ERROR_500
                    }
                    //Unknown error
                    else -> {
                        _statusResetPassword.value =
                            NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // The same split as sendCode: a missing connection is reported apart from every
                // other thrown error.
                if (e is NoConnectivityException) {
                    _statusResetPassword.value =
                        NetworkStatus.INTERNET_ERROR
                } else {
                    _statusResetPassword.value =
                        NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Called when the ViewModel is destroyed; cancels the coroutine jobs
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels every child coroutine, so no LiveData is written after the ViewModel is cleared.
        viewModelJob.cancel()
    }
}
