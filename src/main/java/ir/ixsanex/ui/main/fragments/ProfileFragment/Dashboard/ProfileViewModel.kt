/*
 * Fetches a profile and a stats record through AppApi.profileService and exposes each request's
 * outcome as three LiveData streams: a NetworkStatus, the response body and a parsed ErrorModel.
 * getProfile and getStats run independently in one coroutine scope on the main dispatcher. Each
 * posts LOADING first and then a final status. isAllDataLoaded combines the two status streams to
 * signal when both requests have succeeded. resetState returns both statuses to LOADING before a
 * reload, and onCleared cancels any request still running.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.stats.StatsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    /**
     * Parent of every coroutine launched here, so cancelling it in onCleared stops both requests
     * at once.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //for profile
    private val _statusProfile = MutableLiveData<NetworkStatus>()
    val statusProfile: LiveData<NetworkStatus>
        get() = _statusProfile
    private val _resultBodyProfile = MutableLiveData<ProfileModel>()
    val resultBodyProfile: LiveData<ProfileModel>
        get() = _resultBodyProfile
    private val _errorBodyProfile = MutableLiveData<ErrorModel>()
    val errorBodyProfile: LiveData<ErrorModel>
        get() = _errorBodyProfile


    //for stats
    private val _statusStats = MutableLiveData<NetworkStatus>()
    val statusStats: LiveData<NetworkStatus>
        get() = _statusStats
    private val _resultBodyStats = MutableLiveData<StatsModel>()
    val resultBodyStats: LiveData<StatsModel>
        get() = _resultBodyStats
    private val _errorBodyStats = MutableLiveData<ErrorModel>()
    val errorBodyStats: LiveData<ErrorModel>
        get() = _errorBodyStats

    /**
     * True only when both statuses are DONE. For example, profile DONE while stats is still
     * LOADING gives false, and it becomes true once stats reaches DONE.
     */
    private val _isAllDataLoaded = MediatorLiveData<Boolean>()
    val isAllDataLoaded: LiveData<Boolean>
        get() = _isAllDataLoaded


    init {
        // Each callback gets its own source's new value and reads the other status directly, so
        // the result is recomputed whenever either request changes state.
        _isAllDataLoaded.addSource(_statusProfile) {
            _isAllDataLoaded.value =
                _statusStats.value == NetworkStatus.DONE && it == NetworkStatus.DONE
        }

        _isAllDataLoaded.addSource(_statusStats) {
            _isAllDataLoaded.value =
                _statusProfile.value == NetworkStatus.DONE && it == NetworkStatus.DONE
        }
    }

    /**
     * Setting both to LOADING drops isAllDataLoaded to false until both requests report DONE
     * again.
     */
    fun resetState() {
        _statusProfile.postValue(NetworkStatus.LOADING)
        _statusStats.postValue(NetworkStatus.LOADING)
    }

    /**
     * The status ends as DONE, as SERVER_ERROR_400, 401, 404 or 500 for those codes, as
     * SERVER_ERROR for any other code, as INTERNET_ERROR when there is no connection, or as ERROR
     * for any other thrown error.
     */
    fun getProfile() {
        coroutineScope.launch {
            try {
                _statusProfile.postValue(NetworkStatus.LOADING)
                val myService = AppApi.profileService
                val headers = AppConfigs.setHeaders()
                val result = myService.getProfile(headers)

                // Posted before the code is checked, so a failed response posts the null body that
                // Retrofit returns for unsuccessful calls.
                _resultBodyProfile.postValue(result.body())
                if (result.isSuccessful) {
                    _statusProfile.postValue(NetworkStatus.DONE)
                } else if (result.code() == 400) {
                    // Only the 400 and 401 branches read and parse the error body into an
                    // ErrorModel; 404 and 500 post a status alone.
                    val error = result.errorBody()!!.string()
                    _errorBodyProfile.postValue(GetResponseErrorBody(error).error)
                    _statusProfile.postValue(NetworkStatus.SERVER_ERROR_400)
                } else if (result.code() == 401) {
                    val error = result.errorBody()!!.string()
                    _errorBodyProfile.postValue(GetResponseErrorBody(error).error)
                    _statusProfile.postValue(NetworkStatus.SERVER_ERROR_401)
                } else if (result.code() == 404) {
                    _statusProfile.postValue(NetworkStatus.SERVER_ERROR_404)
                } else if (result.code() == 500) {
                    _statusProfile.postValue(NetworkStatus.SERVER_ERROR_500)
                } else {
                    _statusProfile.postValue(NetworkStatus.SERVER_ERROR)
                }

            } catch (ex: Throwable) {
                // A missing connection is mapped to INTERNET_ERROR, and every other throwable
                // becomes ERROR.
                if (ex is NoConnectivityException) {
                    _statusProfile.postValue(NetworkStatus.INTERNET_ERROR)
                } else {
                    _statusProfile.postValue(NetworkStatus.ERROR)
                }
            }
        }
    }

    /**
     * Same flow as getProfile for the stats endpoint, writing only the stats streams, so the two
     * requests may finish in either order.
     */
    fun getStats() {
        coroutineScope.launch {
            try {
                _statusStats.postValue(NetworkStatus.LOADING)
                val myService = AppApi.profileService
                val headers = AppConfigs.setHeaders()
                val result = myService.getStats(headers)

                _resultBodyStats.postValue(result.body())
                if (result.isSuccessful) {
                    _statusStats.postValue(NetworkStatus.DONE)
                } else if (result.code() == 400) {
                    val error = result.errorBody()!!.string()
                    _errorBodyStats.postValue(GetResponseErrorBody(error).error)
                    _statusStats.postValue(NetworkStatus.SERVER_ERROR_400)
                } else if (result.code() == 401) {
                    val error = result.errorBody()!!.string()
                    _errorBodyStats.postValue(GetResponseErrorBody(error).error)
                    _statusStats.postValue(NetworkStatus.SERVER_ERROR_401)
                } else if (result.code() == 404) {
                    _statusStats.postValue(NetworkStatus.SERVER_ERROR_404)
                } else if (result.code() == 500) {
                    _statusStats.postValue(NetworkStatus.SERVER_ERROR_500)
                } else {
                    _statusStats.postValue(NetworkStatus.SERVER_ERROR)
                }

            } catch (ex: Throwable) {
                if (ex is NoConnectivityException) {
                    _statusStats.postValue(NetworkStatus.INTERNET_ERROR)
                } else {
                    _statusStats.postValue(NetworkStatus.ERROR)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
