/*
 * Holds the screen state for an account-upgrade flow: a selected rule value and three independent
 * server calls (load upgrade data, submit step one, submit step two), each reported through its
 * own trio of status, result body and error body LiveData. A fragment calls a request method and
 * observes the matching trio. Every request runs in a coroutine on a scope tied to this ViewModel,
 * posts LOADING, awaits the profile service, then maps the HTTP outcome or thrown exception to a
 * NetworkStatus. Nothing orders the calls; each can be invoked at any time and repeatedly, and
 * each call overwrites its holders.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetUpgradeAccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.UpgradeAccountStepOneInputs
import ir.ixsanex.model.output.bookmarks_list.BookmarksListModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.upgrade_account.UpgradeAccountDataModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpgradeAccountViewModel : ViewModel() {
    /**
     * Parent of every request coroutine; cancelling it in onCleared stops all requests still in
     * flight.
     */
    private var viewModelJob = Job()

    /**
     * Coroutines start on the main thread and suspend during the service calls, so the posted
     * values reach observers without a separate thread switch.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Runs when the owning lifecycle is finished for good, so no response is delivered after the
     * screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Set only through setSelectedUpgradeRule; it has no value until the first call, so observers
     * receive nothing before then.
     */
    private val _statusSelectedUpgradeRule = MutableLiveData<Int>()
    val statusSelectedUpgradeRule: LiveData<Int>
        get() = _statusSelectedUpgradeRule

    /**
     * Uses setValue, so it must be called from the main thread.
     */
    fun setSelectedUpgradeRule(rule: Int) {
        _statusSelectedUpgradeRule.value = rule
    }

    /**
     * The three holders for upgradeData; they keep their last values between calls, so a new
     * failure with no error body leaves an older error in place.
     */
    private val _statusUpgradeData = MutableLiveData<NetworkStatus>()
    val statusUpgradeData: LiveData<NetworkStatus>
        get() = _statusUpgradeData
    private val _resultBodyUpgradeData = MutableLiveData<UpgradeAccountDataModel>()
    val resultBodyUpgradeData: LiveData<UpgradeAccountDataModel>
        get() = _resultBodyUpgradeData
    private val _errorBodyUpgradeData = MutableLiveData<ErrorModel>()
    val errorBodyUpgradeData: LiveData<ErrorModel>
        get() = _errorBodyUpgradeData

    /**
     * Unlike the other holders these mutable step-one fields are internal, so code in the same
     * module can post to them directly.
     */
    internal val _statusUpgradeRequestStepOne = MutableLiveData<NetworkStatus>()
    val statusUpgradeRequestStepOne: LiveData<NetworkStatus>
        get() = _statusUpgradeRequestStepOne
    internal val _resultBodyUpgradeRequestStepOne = MutableLiveData<BookmarksListModel>()
    val resultBodyUpgradeRequestStepOne: LiveData<BookmarksListModel>
        get() = _resultBodyUpgradeRequestStepOne
    internal val _errorBodyUpgradeRequestStepOne = MutableLiveData<ErrorModel>()
    val errorBodyUpgradeRequestStepOne: LiveData<ErrorModel>
        get() = _errorBodyUpgradeRequestStepOne
    private val _statusUpgradeRequestStepTwo = MutableLiveData<NetworkStatus>()
    val statusUpgradeRequestStepTwo: LiveData<NetworkStatus>
        get() = _statusUpgradeRequestStepTwo
    private val _resultBodyUpgradeRequestStepTwo = MutableLiveData<BookmarksListModel>()
    val resultBodyUpgradeRequestStepTwo: LiveData<BookmarksListModel>
        get() = _resultBodyUpgradeRequestStepTwo
    private val _errorBodyUpgradeRequestStepTwo = MutableLiveData<ErrorModel>()
    val errorBodyUpgradeRequestStepTwo: LiveData<ErrorModel>
        get() = _errorBodyUpgradeRequestStepTwo

    /**
     * The input object is sent as given, with the headers from AppConfigs.setHeaders(); the
     * outcome arrives only through the step-one LiveData, never as a return value.
     */
    fun upgradeRequestStepOne(upgradeAccountStepOneInputs: UpgradeAccountStepOneInputs) {
        coroutineScope.launch {
            try {
                // Posted before the call suspends, so the main thread can deliver LOADING before
                // the final status replaces it.
                _statusUpgradeRequestStepOne.postValue(NetworkStatus.LOADING)
                val data =
                    AppApi.profileService
                        .upgradeAccountStepOne(
                            AppConfigs.setHeaders(),
                            upgradeAccountStepOneInputs
                        )
                // Posted before the success check, so it is posted for failed responses too.
                _resultBodyUpgradeRequestStepOne.postValue(data.body())
                if (data.isSuccessful) {
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.DONE)
                } else if (data.code() == 400) {
                    // For 400 and 401 the server's error body is parsed and posted before the
                    // status, so an observer reacting to the status can read the error. A missing
                    // error body makes the !! throw, which lands in the catch and is reported as
                    // ERROR.
                    _errorBodyUpgradeRequestStepOne.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.SERVER_ERROR_400)
                } else if (data.code() == 401) {
                    _errorBodyUpgradeRequestStepOne.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.SERVER_ERROR_401)
                } else if (data.code() == 404) {
                    // 404 and 500 post only a status; the error holder is left unchanged.
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.SERVER_ERROR_404)
                } else if (data.code() == 500) {
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.SERVER_ERROR_500)
                } else {
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.SERVER_ERROR)
                }
            } catch (e: Throwable) {
                // Any other throwable, including a failed parse of the error body, becomes ERROR;
                // only NoConnectivityException is reported as INTERNET_ERROR.
                if (e is NoConnectivityException) {
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.INTERNET_ERROR)
                } else {
                    _statusUpgradeRequestStepOne.postValue(NetworkStatus.ERROR)
                }
            }
        }
    }

    fun upgradeRequestStepTwo(melliPictureUrl: String, shePictureUrl: String) {
        coroutineScope.launch {
            try {
                // Builds the request payload with exactly two entries, one per picture URL passed
                // in; the strings are sent unchanged.
                val photosHashMap: HashMap<String, String> = HashMap()
                photosHashMap["melli_file"] = melliPictureUrl
                photosHashMap["shena_file"] = shePictureUrl
                // Same status mapping as upgradeRequestStepOne, through the step-two holders.
                _statusUpgradeRequestStepTwo.postValue(NetworkStatus.LOADING)
                val data =
                    AppApi.profileService
                        .upgradeAccountStepTwo(
                            AppConfigs.setHeaders(),
                            photosHashMap
                        )
                _resultBodyUpgradeRequestStepTwo.postValue(data.body())
                if (data.isSuccessful) {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.DONE)
                } else if (data.code() == 400) {
                    _errorBodyUpgradeRequestStepTwo.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.SERVER_ERROR_400)
                } else if (data.code() == 401) {
                    _errorBodyUpgradeRequestStepTwo.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.SERVER_ERROR_401)
                } else if (data.code() == 404) {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.SERVER_ERROR_404)
                } else if (data.code() == 500) {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.SERVER_ERROR_500)
                } else {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.SERVER_ERROR)
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.INTERNET_ERROR)
                } else {
                    _statusUpgradeRequestStepTwo.postValue(NetworkStatus.ERROR)
                }
            }
        }
    }

    /**
     * Takes no input beyond the headers and follows the same LOADING, body, then status order as
     * the two step requests.
     */
    fun upgradeData() {
        coroutineScope.launch {
            try {
                _statusUpgradeData.postValue(NetworkStatus.LOADING)
                val data =
                    AppApi.profileService
                        .upgradeData(
                            AppConfigs.setHeaders()
                        )
                // The result holder is posted for every response, so observers should check the
                // status before trusting this value.
                _resultBodyUpgradeData.postValue(data.body())
                if (data.isSuccessful) {
                    _statusUpgradeData.postValue(NetworkStatus.DONE)
                } else if (data.code() == 400) {
                    // Example: a 401 response posts its parsed error here, then SERVER_ERROR_401;
                    // a 403 reaches the final else and posts only SERVER_ERROR.
                    _errorBodyUpgradeData.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeData.postValue(NetworkStatus.SERVER_ERROR_400)
                } else if (data.code() == 401) {
                    _errorBodyUpgradeData.postValue(
                        GetResponseErrorBody(data.errorBody()!!.string()).error
                    )
                    _statusUpgradeData.postValue(NetworkStatus.SERVER_ERROR_401)
                } else if (data.code() == 404) {
                    _statusUpgradeData.postValue(NetworkStatus.SERVER_ERROR_404)
                } else if (data.code() == 500) {
                    _statusUpgradeData.postValue(NetworkStatus.SERVER_ERROR_500)
                } else {
                    _statusUpgradeData.postValue(NetworkStatus.SERVER_ERROR)
                }
            } catch (e: Throwable) {
                // A connectivity failure detected before any response yields INTERNET_ERROR, and
                // the result and error holders keep their previous values.
                if (e is NoConnectivityException) {
                    _statusUpgradeData.postValue(NetworkStatus.INTERNET_ERROR)
                } else {
                    _statusUpgradeData.postValue(NetworkStatus.ERROR)
                }
            }
        }
    }


}
