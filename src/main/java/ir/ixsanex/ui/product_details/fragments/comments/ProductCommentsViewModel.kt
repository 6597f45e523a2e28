/*
 * Runs the two comment requests for a post: loading the list and sending one comment. Each request
 * has its own status, result and error LiveData, so the two can be observed separately. Both
 * methods launch on a main-dispatcher scope bound to one job. They set LOADING, make the call,
 * store the body, and then map the HTTP code onto a NetworkStatus. Result and error values are set
 * before the status, so a status observer can read them at once, and onCleared cancels every
 * request still running.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.CommentsModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductCommentsViewModel : ViewModel() {

    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _statusGetComments = MutableLiveData<NetworkStatus>()
    private val _resultBodyGetComments = MutableLiveData<CommentsModel>()
    private val _errorBodyGetComments = MutableLiveData<ErrorModel>()

    val statusGetComments: LiveData<NetworkStatus>
        get() = _statusGetComments

    val resultBodyGetComments: LiveData<CommentsModel>
        get() = _resultBodyGetComments

    val errorBodyGetComments: LiveData<ErrorModel>
        get() = _errorBodyGetComments

    fun getComments(id: Int) {
        coroutineScope.launch {
            try {
                // LOADING is set on every call, so each repeated call restarts the observer's
                // loading state.
                _statusGetComments.value = NetworkStatus.LOADING
                val params = HashMap<String, Int>()
                // The request carries only post_id; no headers argument is passed here.
                params["post_id"] = id
                val response = AppApi.postService.getPostComments(
                    params
                )
                // Set for every response. Retrofit's body() is null on an unsuccessful response,
                // which replaces any earlier list.
                _resultBodyGetComments.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusGetComments.value = NetworkStatus.DONE
                    }
                    // Only 400 and 401 are parsed into the error LiveData; errorBody()!! expects
                    // the error response to have a body.
                    response.code() == 400 -> {
                        _errorBodyGetComments.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodyGetComments.value =
                            GetResponseErrorBody(response.errorBody()!!.string())
                                .error
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> {
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_404
                    }

                    response.code() == 500 -> {
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_500
                    }

                    else -> {
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // Any other throwable, including a failure while parsing the error body, ends as
                // ERROR.
                if (e is NoConnectivityException) {
                    _statusGetComments.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetComments.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * The send pipeline is independent of the load pipeline; a successful send does not reload the
     * comment list.
     */
    private val _statusSendComments = MutableLiveData<NetworkStatus>()
    private val _resultBodySendComments = MutableLiveData<PostDetailsModel>()
    private val _errorBodySendComments = MutableLiveData<ErrorModel>()

    val statusSendComments: LiveData<NetworkStatus>
        get() = _statusSendComments

    val resultBodySendComments: LiveData<PostDetailsModel>
        get() = _resultBodySendComments

    val errorBodySendComments: LiveData<ErrorModel>
        get() = _errorBodySendComments

    /**
     * Posts the inputs exactly as the caller built them and reports the outcome through the send
     * LiveData.
     */
    fun sendComments(inputs: SendCommentInputs) {
        coroutineScope.launch {
            try {
                _statusSendComments.value = NetworkStatus.LOADING
                val response = AppApi.postService.sendComment(
                    inputs
                )
                // The send result is read as a PostDetailsModel, and like the load result it is
                // set before the status.
                _resultBodySendComments.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusSendComments.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodySendComments.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodySendComments.value =
                            GetResponseErrorBody(response.errorBody()!!.string())
                                .error
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> {
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_404
                    }

                    response.code() == 500 -> {
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_500
                    }

                    else -> {
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                // A connectivity failure gets its own status, which the screen turns into its
                // no-internet snackbar.
                if (e is NoConnectivityException) {
                    _statusSendComments.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSendComments.value = NetworkStatus.ERROR
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job stops both kinds of request.
        viewModelJob.cancel()
    }
}
