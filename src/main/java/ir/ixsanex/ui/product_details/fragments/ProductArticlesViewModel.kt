/*
 * Loads the articles for one post id and reports the outcome through three LiveData streams: a
 * status, the parsed body and a server error model. Each call to getProductArticles launches a
 * coroutine that sets LOADING, makes the request with the AppConfigs headers, stores the body, and
 * then maps the HTTP code onto a NetworkStatus. The body and error values are set before the final
 * status, so an observer of status can read them as soon as it changes. Clearing the ViewModel
 * cancels the shared job, and with it any request still running.
 */
package ir.ixsanex.ui.product_details.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_articles.ProductArticlesModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductArticlesViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<ProductArticlesModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    private val viewModelJob = Job()
    /**
     * The main dispatcher lets the coroutine assign LiveData.value directly, and the job ties
     * every launched request to this ViewModel's lifetime.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<ProductArticlesModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    fun getProductArticles(id: Int) {
        coroutineScope.launch {
            try {
                _status.value = NetworkStatus.LOADING
                val params = HashMap<String, Int>()
                params["post_id"] = id
                val response = AppApi.postService.getProductArticles(
                    params,
                    AppConfigs.setHeaders()
                )
                // This is assigned for every response code. Retrofit's body() is null for an
                // unsuccessful response, so a failed call clears any earlier result.
                _resultBody.value = response.body()
                when {
                    response.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }
                    // Only 400 and 401 parse the error body into errorBody. A 404, a 500 and any
                    // other code report a status alone.
                    response.code() == 400 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string())
                            .error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> {
                        _status.value = NetworkStatus.SERVER_ERROR_404
                    }

                    response.code() == 500 -> {
                        _status.value = NetworkStatus.SERVER_ERROR_500
                    }

                    else -> {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // A connectivity failure gets its own status, and every other exception ends as
                // plain ERROR.
                if (e is NoConnectivityException) {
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
