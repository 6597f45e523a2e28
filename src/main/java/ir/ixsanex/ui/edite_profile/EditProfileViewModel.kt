/*
 * Sends a profile save request and reports the outcome through three LiveData values: a status,
 * the success body and a parsed error body. Coroutines run on Dispatchers.Main in a scope whose
 * parent is viewModelJob, and onCleared cancels that job, so a pending save stops when the
 * ViewModel goes away. Observers should treat the status as the signal for which of the other two
 * values belongs to the latest request.
 */
package ir.ixsanex.ui.edite_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.SaveProfileInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditProfileViewModel : ViewModel() {
    /**
     * Parent of every coroutine launched by saveProfile. Once it is cancelled, the scope starts no
     * new work.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //----------------------------------------- Variables ---------------------------------------------------------------------------
    private val _statusSaveProfile = MutableLiveData<NetworkStatus>()
    val statusSaveProfile: LiveData<NetworkStatus>
        get() = _statusSaveProfile

    private val _resultBodySaveProfile = MutableLiveData<OkModel>()
    val resultBodySaveProfile: LiveData<OkModel>
        get() = _resultBodySaveProfile

    private val _errorBodySaveProfile = MutableLiveData<ErrorModel>()
    val errorBodySaveProfile: LiveData<ErrorModel>
        get() = _errorBodySaveProfile

    //-------------------------------------------- Save Profile ----------------------------------------------------------------------
    fun saveProfile(saveProfileInputs: SaveProfileInputs) {
        coroutineScope.launch {
            try {
                // LOADING is set before the request, so observers see it ahead of any result
                // status.
                _statusSaveProfile.value = NetworkStatus.LOADING
                val getRespond = AppApi.profileService.saveProfile(AppConfigs.setHeaders(), saveProfileInputs)
                // Set before the success check. For a non-2xx response Retrofit's body() is null,
                // so the result value can become null.
                _resultBodySaveProfile.value = getRespond.body()
                if (getRespond.isSuccessful) {
                    _statusSaveProfile.value = NetworkStatus.DONE
                } else {
                    if (getRespond.code() == 400) {
                        // Only 400 and 401 parse the error body, and they set it before the
                        // status, so a status observer can read it. If errorBody() is null, !!
                        // throws and the catch reports ERROR instead.
                        _errorBodySaveProfile.value = GetResponseErrorBody(getRespond.errorBody()!!.string()).error
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_400
                    } else if (getRespond.code() == 401) {
                        _errorBodySaveProfile.value = GetResponseErrorBody(getRespond.errorBody()!!.string()).error
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_401
                    } else if (getRespond.code() == 404) {
                        // 404 and 500 keep the previous error body. Any other non-2xx code, such
                        // as 403, falls through to SERVER_ERROR.
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_404
                    } else if (getRespond.code() == 500) {
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (t: Throwable) {
                // Cancellation is passed on untouched. Only NoConnectivityException maps to
                // INTERNET_ERROR; any other throwable, including parse failures, becomes ERROR.
                if (t is CancellationException) throw t
                if (t is NoConnectivityException) {
                    _statusSaveProfile.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSaveProfile.value = NetworkStatus.ERROR
                }
            }
        }
    }

    //-------------------------------------------- Destroy ---------------------------------------------------------------------------
    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight saveProfile coroutine, so no LiveData is set after the ViewModel
        // is cleared.
        viewModelJob.cancel()
    }

}
