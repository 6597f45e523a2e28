/*
 * Loads post categories and publishes the outcome through status, resultBody and errorBody
 * LiveData. getPostCategory runs on the main dispatcher inside a scope owned by viewModelJob. It
 * sets LOADING, awaits the category service, stores the body, then maps the HTTP code or a caught
 * IOException to a NetworkStatus. onCleared cancels the job, which also cancels a request still
 * running.
 */
package ir.ixsanex.ui.main.fragments.PostCategoryFragment

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_category.PostCategoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostCategoryViewModel : ViewModel(), LifecycleObserver {

    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<PostCategoryModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<PostCategoryModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getPostCategory(getCategoryInputs: GetCategoryInputs) {

        coroutineScope.launch {

            try {

                // Calling setValue directly works here because the scope runs on Dispatchers.Main,
                // so observers see LOADING before the request suspends.
                _status.value = NetworkStatus.LOADING
                val result = AppApi.categoryService.getPostCategory(getCategoryInputs)
                // This is stored before the status check. Retrofit's body() is null for non-2xx
                // responses, so resultBody becomes null on every failed call.
                _resultBody.value = result.body()
                if (result.isSuccessful) {

                    _status.value = NetworkStatus.DONE

                } else if (result.code() == 400) {
                    // Only 400 and 401 parse the error payload into an ErrorModel; 404, 500 and
                    // any other code set a status alone.
                    _errorBody.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_400

                } else if (result.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_401

                } else if (result.code() == 404) {
                    _status.value = NetworkStatus.SERVER_ERROR_404

                } else if (result.code() == 500) {
                    _status.value = NetworkStatus.SERVER_ERROR_500

                } else {
                    _status.value = NetworkStatus.SERVER_ERROR

                }

            } catch (t: IOException) {


                // NoConnectivityException is checked as a special IOException, so a missing
                // connection gets its own status apart from other I/O failures.
                if (t is NoConnectivityException) {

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
