/*
 * Loads the bookmark list and removes single bookmarked products through the profile service,
 * reporting each request to the UI through LiveData. Each of the two operations owns its own
 * status, result body and error body, so a delete never overwrites the list's state. Both run on a
 * main-dispatcher scope tied to one Job, which onCleared cancels. For each request, status goes to
 * LOADING and then to one terminal value chosen from the HTTP code or the thrown exception. Result
 * and error bodies are written before that terminal status, so status observers can already read
 * them.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.bookmarks_list.BookmarksListModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookmarksViewModel : ViewModel() {

    /**
     * this is the job for all coroutines started by this ViewModel.
     * cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private var viewModelJob = Job()

    /**
     * This is the main scope for all coroutines launched by this ViewModel.
     * Since we pass viewModelJob, you can cancel all coroutines
     * launched by coroutineScope by calling viewModelJob.cancel()
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status
    private val _resultBody = MutableLiveData<BookmarksListModel>()
    val resultBody: LiveData<BookmarksListModel>
        get() = _resultBody
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    fun getBookmarks() {
        coroutineScope.launch {
            try {
                // Posted from inside the coroutine, unlike the delete's LOADING, so it reaches
                // observers only once the launched block starts on the main dispatcher, not during
                // this call.
                _status.value = NetworkStatus.LOADING
                val profileService = AppApi.profileService
                val response = profileService.getBookmarks(AppConfigs.setHeaders())
                // Written before the code is checked, so resultBody changes on every response,
                // error codes included, and already holds its value when the status below is
                // posted.
                _resultBody.value = response.body()
                // Maps the HTTP code to a status: 204 gives DONE, 400 and 401 also parse an error
                // body, 404 and 500 have their own values, and anything else, such as 403, becomes
                // SERVER_ERROR.
                when (response.code()) {
                    in 200..299 -> _status.value =
                        NetworkStatus.DONE
                    400 -> {
                        // The error body is set before the status so a status observer can read
                        // it; a null error body throws here, and the catch below then reports
                        // ERROR instead.
                        _errorBody.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _status.value =
                            NetworkStatus.SERVER_ERROR_400
                    }
                    401 -> {
                        _errorBody.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _status.value =
                            NetworkStatus.SERVER_ERROR_401
                    }
                    404 -> _status.value =
                        NetworkStatus.SERVER_ERROR_404
                    500 -> _status.value =
                        NetworkStatus.SERVER_ERROR_500
                    else -> _status.value =
                        NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                // Any throwable from the request, the parsing or the branches above ends here;
                // only NoConnectivityException is told apart.
                _status.value = if (e is NoConnectivityException) {
                    //no internet exception
                    NetworkStatus.INTERNET_ERROR
                } else {
                    //other exception
                    NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * Separate LiveData for deletes, so a delete's progress never replaces the list load's status,
     * result or error.
     */
    private val _statusDeleteFromBookmark = MutableLiveData<NetworkStatus>()
    val statusDeleteFromBookmark: LiveData<NetworkStatus> = _statusDeleteFromBookmark
    /**
     * Nullable, because the response body is stored whatever the response code is.
     */
    private val _resultBodyDeleteFromBookmark = MutableLiveData<AddToBookmarkModel?>()
    val resultBodyDeleteFromBookmark: LiveData<AddToBookmarkModel?> = _resultBodyDeleteFromBookmark
    private val _errorBodyDeleteFromBookmark = MutableLiveData<ErrorModel>()
    val errorBodyDeleteFromBookmark: LiveData<ErrorModel> = _errorBodyDeleteFromBookmark

    /**
     * Sends productId under the key post_id; the outcome arrives only through the three delete
     * LiveData fields.
     */
    fun deleteFromBookmark(productId: Int) {
        // Set before the launch, so an observer added right after this call gets LOADING, not
        // the previous delete's result.
        _statusDeleteFromBookmark.value =
            NetworkStatus.LOADING
        coroutineScope.launch {
            try {
                val map = HashMap<String, Int>()
                map["post_id"] = productId
                val profileService = AppApi.profileService
                val response = profileService.removeProductFromBookmark(
                    map,
                    AppConfigs.setHeaders()
                )
                _resultBodyDeleteFromBookmark.value = response.body()
                // Same code mapping as getBookmarks; for example, 401 fills the delete error body
                // and then posts SERVER_ERROR_401.
                when (response.code()) {
                    in 200..299 -> _statusDeleteFromBookmark.value =
                        NetworkStatus.DONE
                    400 -> {
                        _errorBodyDeleteFromBookmark.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _statusDeleteFromBookmark.value =
                            NetworkStatus.SERVER_ERROR_400
                    }
                    401 -> {
                        _errorBodyDeleteFromBookmark.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _statusDeleteFromBookmark.value =
                            NetworkStatus.SERVER_ERROR_401
                    }
                    404 -> _statusDeleteFromBookmark.value =
                        NetworkStatus.SERVER_ERROR_404
                    500 -> _statusDeleteFromBookmark.value =
                        NetworkStatus.SERVER_ERROR_500
                    else -> _statusDeleteFromBookmark.value =
                        NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                _statusDeleteFromBookmark.value = if (e is NoConnectivityException) {
                    //no internet exception
                    NetworkStatus.INTERNET_ERROR
                } else {
                    //other exception
                    NetworkStatus.ERROR
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the shared job, stopping in-flight requests from both methods; any later launch
        // in this scope is cancelled at once.
        viewModelJob.cancel()
    }
}
