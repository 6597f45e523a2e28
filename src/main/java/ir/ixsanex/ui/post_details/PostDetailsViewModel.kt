/*
 * Loads one post's details and a list of similar posts over the network, and publishes each
 * request's progress, body and parsed error through its own set of three LiveData values. Each
 * fetch method launches a coroutine in a main-dispatcher scope, sets LOADING, awaits the service
 * call, stores the body, then maps the HTTP outcome to a NetworkStatus. A NoConnectivityException
 * becomes INTERNET_ERROR and any other throwable becomes ERROR. The two request families share
 * only the scope and its job, which onCleared cancels.
 */
package ir.ixsanex.ui.post_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostDetailsViewModel : ViewModel() {

    /**
     * Status stream for getPostDetails. The body is written before any final status is set, and
     * errorBody is written before the 400 and 401 statuses, so a status observer can read them.
     */
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status
    private val _resultBody = MutableLiveData<PostDetailsModel>()
    val resultBody: LiveData<PostDetailsModel>
        get() = _resultBody
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody
    /**
     * Parent job of every coroutine launched here; cancelling it in onCleared cancels in-flight
     * requests so they stop updating LiveData once the ViewModel is cleared.
     */
    private var viewModelJob = Job()
    /**
     * The main dispatcher lets the coroutines assign LiveData.value directly, which LiveData
     * allows only on the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getPostDetails(id: String) {
        // The service receives the id as a single post_id entry in a string map.
        val params = HashMap<String, String>()
        params["post_id"] = id
        coroutineScope.launch {
            try {
                _status.value = NetworkStatus.LOADING
                val result =
                    AppApi.postService.getPostDetails(
                        params
                    )
                // Stored before the status is checked, so even for an error response resultBody is
                // replaced with whatever body() yields for it.
                _resultBody.value = result.body()
                // Branches are checked top to bottom: a successful response is DONE, 400 and 401
                // parse the error body, 404 and 500 get their own statuses without an error body,
                // and every other code, such as 403 or 502, falls to SERVER_ERROR.
                when {
                    result.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }
                    result.code() == 400 -> {
                        // The error body is parsed and published before the status, so an observer
                        // reacting to SERVER_ERROR_400 already sees this request's error in
                        // errorBody.
                        _errorBody.value =
                            GetResponseErrorBody(result.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }
                    result.code() == 401 -> {
                        _errorBody.value =
                            GetResponseErrorBody(result.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }
                    result.code() == 404 -> {
                        _status.value = NetworkStatus.SERVER_ERROR_404
                    }
                    result.code() == 500 -> {
                        _status.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else -> {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // Lack of connectivity is told apart from every other failure, including failures
                // while reading or parsing the response, so the UI can show a no-internet state.
                if (e is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR

                } else {
                    _status.value = NetworkStatus.ERROR

                }
            }
        }
    }

    private val _statusSimilarposts = MutableLiveData<NetworkStatus>()
    val statusSimilarposts: LiveData<NetworkStatus>
        get() = _statusSimilarposts
    private val _resultBodySimilarposts = MutableLiveData<PostModel>()
    val resultBodySimilarposts: LiveData<PostModel>
        get() = _resultBodySimilarposts
    private val _errorBodySimilarposts = MutableLiveData<ErrorModel>()
    val errorBodySimilarposts: LiveData<ErrorModel>
        get() = _errorBodySimilarposts

    /**
     * Same flow as getPostDetails, but it writes to the similar-post LiveData values, so both
     * requests can run at once without overwriting each other's state.
     */
    fun getSimilarPost(getPostInputs: GetPostInputs) {
        coroutineScope.launch {
            try {
                _statusSimilarposts.value = NetworkStatus.LOADING
                // The first argument is fixed here; the caller supplies only the filter inputs.
                val result =
                    AppApi.postService.getPost(
                        "1",
                        getPostInputs
                    )
                _resultBodySimilarposts.value = result.body()
                when {
                    result.isSuccessful -> {
                        _statusSimilarposts.value = NetworkStatus.DONE
                    }
                    result.code() == 400 -> {
                        _errorBodySimilarposts.value =
                            GetResponseErrorBody(result.errorBody()!!.string()).error
                        _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_400
                    }
                    result.code() == 401 -> {
                        _errorBodySimilarposts.value =
                            GetResponseErrorBody(result.errorBody()!!.string()).error
                        _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_401
                    }
                    result.code() == 404 -> {
                        _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_404
                    }
                    result.code() == 500 -> {
                        _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else -> {
                        _statusSimilarposts.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusSimilarposts.value = NetworkStatus.INTERNET_ERROR

                } else {
                    _statusSimilarposts.value = NetworkStatus.ERROR

                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
