/*
 * Runs the splash screen's startup requests (token refresh, site info and product categories) on a
 * coroutine scope bound to the main dispatcher. Each request reports through three LiveData pairs:
 * a status, the response body and a parsed error body. Every request follows the same sequence: it
 * sets LOADING, calls the API, publishes the body, and then maps the result to a NetworkStatus. A
 * MediatorLiveData merges the site-info and category statuses into one readiness flag. Cancelling
 * the shared job when the ViewModel is cleared stops any requests still running.
 */
package ir.ixsanex.ui.splash_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import ir.ixsanex.model.output.refresh_token.RefreshTokenModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    /**
     * Parent job of every coroutine launched through coroutineScope, so one cancel stops all three
     * request types at once.
     */
    private var viewModelJob: CompletableJob = Job()

    /**
     * Using Dispatchers.Main makes the plain .value assignments below legal, because setValue must
     * run on the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //refresh token

    private val _statusRefreshToken = MutableLiveData<NetworkStatus>()
    /**
     * For each refreshToken call, observers see LOADING first and then one terminal status.
     */
    val statusRefreshToken: LiveData<NetworkStatus>
        get() = _statusRefreshToken

    private val _resultBodyRefreshToken = MutableLiveData<RefreshTokenModel>()
    val resultBodyRefreshToken: LiveData<RefreshTokenModel>
        get() = _resultBodyRefreshToken

    private val _errorBodyRefreshToken = MutableLiveData<ErrorModel>()
    val errorBodyRefreshToken: LiveData<ErrorModel>
        get() = _errorBodyRefreshToken

    /**
     * Wraps the token in a one-entry map under the key "token" and sends it with the headers built
     * by AppConfigs.setHeaders().
     */
    fun refreshToken(token : String) {

        val inputs = HashMap<String, String>()
        inputs["token"] = token


        coroutineScope.launch {
            try {
                _statusRefreshToken.value = NetworkStatus.LOADING
                val result =
                    AppApi.registerLoginService.refreshToken(
                        inputs,
                        AppConfigs.setHeaders()
                    )

                // The body is published before success is checked, so a failed response publishes
                // a null body, since Retrofit's body() is null for unsuccessful responses.
                _resultBodyRefreshToken.value = result.body()

                if (result.isSuccessful) {
                    _statusRefreshToken.value = NetworkStatus.DONE
                } else {
                    // Only 400 and 401 parse an ErrorModel; 404, 500 and other codes leave the
                    // error LiveData at its previous value. For example, a 503 falls to else and
                    // yields SERVER_ERROR.
                    when(result.code()){

                        400 -> {
                            // string() consumes the error stream, so it is read once here. If
                            // errorBody() were null, the !! would throw and the catch would set
                            // ERROR instead of SERVER_ERROR_400.
                            _errorBodyRefreshToken.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_400
                        }

                        401 -> {
                            _errorBodyRefreshToken.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_401
                        }

                        404 -> {
                            _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_404
                        }

                        500 -> {
                            _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_500
                        }

                        else -> _statusRefreshToken.value = NetworkStatus.SERVER_ERROR
                    }

                }
            } catch (t: Throwable) {

                // NoConnectivityException is the only throwable mapped to INTERNET_ERROR; any
                // other exception, including one thrown while parsing an error body, becomes
                // ERROR.
                when (t) {
                    is NoConnectivityException -> {
                        _statusRefreshToken.value = NetworkStatus.INTERNET_ERROR
                    }
                    else -> {
                        _statusRefreshToken.value = NetworkStatus.ERROR
                    }
                }
            }
        }
    }


    //getSiteInfo

    private val _statusSiteInfo = MutableLiveData<NetworkStatus>()
    /**
     * The category status is read by the readiness flag in init, so both DONE values are required
     * before that flag turns true.
     */
    val statusSiteInfo: LiveData<NetworkStatus>
        get() = _statusSiteInfo

    private val _resultBodySiteInfo = MutableLiveData<SiteInfoModel>()
    val resultBodySiteInfo: LiveData<SiteInfoModel>
        get() = _resultBodySiteInfo

    private val _errorBodySiteInfo = MutableLiveData<ErrorModel>()
    val errorBodySiteInfo: LiveData<ErrorModel>
        get() = _errorBodySiteInfo


    /**
     * Takes no input and sends no extra headers; otherwise it follows the same status and error
     * mapping as refreshToken.
     */
    fun getSiteInfo() {


        coroutineScope.launch {
            try {
                _statusSiteInfo.value = NetworkStatus.LOADING
                val result =
                    AppApi.profileService.getSiteInfo()

                // As with the token result, this is null when the response is not successful.
                _resultBodySiteInfo.value = result.body()

                if (result.isSuccessful) {
                    _statusSiteInfo.value = NetworkStatus.DONE
                } else {
                    when(result.code()){

                        400 -> {
                            // Parsed only for 400 and 401; the consumed stream cannot be read
                            // again later.
                            _errorBodySiteInfo.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_400
                        }

                        401 -> {
                            _errorBodySiteInfo.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_401
                        }

                        404 -> {
                            _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_404
                        }

                        500 -> {
                            _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_500
                        }

                        else -> _statusSiteInfo.value = NetworkStatus.SERVER_ERROR
                    }

                }
            } catch (t: Throwable) {

                when (t) {
                    is NoConnectivityException -> {
                        _statusSiteInfo.value = NetworkStatus.INTERNET_ERROR
                    }
                    else -> {
                        _statusSiteInfo.value = NetworkStatus.ERROR
                    }
                }
            }
        }
    }


    //getCategory

    private val _statusCategory = MutableLiveData<NetworkStatus>()
    /**
     * The readiness flag also reads this status, so both this status and the site-info status must
     * be DONE.
     */
    val statusCategory: LiveData<NetworkStatus>
        get() = _statusCategory

    private val _resultBodyCategory = MutableLiveData<ProductCategoryModel>()
    val resultBodyCategory: LiveData<ProductCategoryModel>
        get() = _resultBodyCategory

    private val _errorBodyCategory = MutableLiveData<ErrorModel>()
    val errorBodyCategory: LiveData<ErrorModel>
        get() = _errorBodyCategory


    /**
     * The GetCategoryInputs object is passed to the service unchanged.
     */
    fun getCategory(getCategoryInputs : GetCategoryInputs) {
        coroutineScope.launch {
            try {
                _statusCategory.value = NetworkStatus.LOADING
                val result =
                    AppApi.categoryService.getProductCategory(
                        getCategoryInputs
                    )

                // The body is published before the status, so an observer of statusCategory that
                // sees DONE can read the category body immediately.
                _resultBodyCategory.value = result.body()

                if (result.isSuccessful) {
                    _statusCategory.value = NetworkStatus.DONE
                } else {
                    when(result.code()){

                        400 -> {
                            _errorBodyCategory.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusCategory.value = NetworkStatus.SERVER_ERROR_400
                        }

                        401 -> {
                            _errorBodyCategory.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                            _statusCategory.value = NetworkStatus.SERVER_ERROR_401
                        }

                        404 -> {
                            _statusCategory.value = NetworkStatus.SERVER_ERROR_404
                        }

                        500 -> {
                            _statusCategory.value = NetworkStatus.SERVER_ERROR_500
                        }

                        else -> _statusCategory.value = NetworkStatus.SERVER_ERROR
                    }

                }
            } catch (t: Throwable) {

                when (t) {
                    is NoConnectivityException -> {
                        _statusCategory.value = NetworkStatus.INTERNET_ERROR
                    }
                    else -> {
                        _statusCategory.value = NetworkStatus.ERROR
                    }
                }
            }
        }

    }


    // true once both site info and categories have finished loading
    private val _isAllDataLoaded = MediatorLiveData<Boolean>()
    /**
     * This flag updates only while it has an active observer, because MediatorLiveData subscribes
     * to its sources only then.
     */
    val isAllDataLoaded: LiveData<Boolean>
        get() = _isAllDataLoaded


    /**
     * Each source callback combines its new value with the other status's current value. For
     * example, site info DONE while categories are LOADING gives false, and a later category DONE
     * fires the second callback and gives true. If either request is later retried and shows
     * LOADING or an error, the flag drops back to false.
     */
    init {
        _isAllDataLoaded.addSource(_statusSiteInfo) {
            _isAllDataLoaded.value =
                _statusCategory.value == NetworkStatus.DONE &&
                        it == NetworkStatus.DONE

        }

        _isAllDataLoaded.addSource(_statusCategory) {
            _isAllDataLoaded.value =
                _statusSiteInfo.value == NetworkStatus.DONE &&
                        it == NetworkStatus.DONE

        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels viewModelJob, which ends every request still running, so no LiveData is written
        // after the ViewModel is gone.
        viewModelJob.cancel()
    }

}
