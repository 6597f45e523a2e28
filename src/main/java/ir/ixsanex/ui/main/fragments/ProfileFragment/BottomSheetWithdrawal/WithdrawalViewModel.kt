/*
 * Sends a withdrawal request through the wallet service and reports the outcome to observers as
 * three LiveData streams: a NetworkStatus, the response body and a parsed error model. Each call
 * to withdrawal starts a coroutine on the main dispatcher under viewModelJob. That coroutine sets
 * LOADING first and then exactly one final status. Cancelling the job in onCleared stops any
 * request still running when the ViewModel is destroyed.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WithdrawalViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _resultBody = MutableLiveData<OkModel?>()
    val resultBody: LiveData<OkModel?>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel?>()
    val errorBody: LiveData<ErrorModel?>
        get() = _errorBody


    fun withdrawal(withdrawalInputs: WithdrawalInputs) {
        coroutineScope.launch {

            try {
                _status.value = NetworkStatus.LOADING
                val listResult = AppApi.walletService.withdrawal(
                    withdrawalInputs,
                    AppConfigs.setHeaders()
                )
                // This is set before the success check, so it is updated for failed responses too,
                // not only on success.
                _resultBody.value = listResult.body()
                if (listResult.isSuccessful) {

                    _status.value = NetworkStatus.DONE

                } else {
                    // Only 400 and 401 parse the error payload into _errorBody; other codes leave
                    // its earlier value in place. If errorBody() is null, the !! throws and the
                    // catch below reports ERROR.
                    if (listResult.code() == 400) {

                        _errorBody.value =
                            GetResponseErrorBody(listResult.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    } else if (listResult.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(listResult.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    } else if (listResult.code() == 404) {

                        _status.value = NetworkStatus.SERVER_ERROR_404
                    } else if (listResult.code() == 500) {
                        _status.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (error: Throwable) {
                // Any exception, including a parsing failure above, ends in INTERNET_ERROR when it
                // is a NoConnectivityException and in ERROR otherwise.
                if (error is NoConnectivityException) {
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
