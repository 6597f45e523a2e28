/*
 * Loads product categories and publishes the outcome through status, resultBody and errorBody
 * LiveData. getProductCategory launches on the main dispatcher within viewModelJob. It posts
 * LOADING, awaits the category service, posts the body, then maps the HTTP code or any caught
 * Throwable to a NetworkStatus. onCleared cancels the job and any request still in flight.
 */
package ir.ixsanex.ui.main.fragments.ProductCategoryFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductCategoryViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<ProductCategoryModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val status: LiveData<NetworkStatus>
        get() = _status

    val resultBody: LiveData<ProductCategoryModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getProductCategory(getCategoryInputs: GetCategoryInputs) {

        coroutineScope.launch {

            try {

                // postValue queues delivery to the main thread instead of setting the value at
                // once. If several posts land before that runs, observers receive only the latest
                // one.
                _status.postValue(NetworkStatus.LOADING)
                val result = AppApi.categoryService.getProductCategory(getCategoryInputs)
                // The body is posted whatever the outcome; Retrofit's body() is null for non-2xx
                // responses, so a failed call posts null here.
                _resultBody.postValue(result.body())
                if (result.isSuccessful) {

                    _status.postValue(NetworkStatus.DONE)

                } else if (result.code() == 400) {
                    // The error payload is parsed into an ErrorModel only for 400 and 401; other
                    // codes post a status alone.
                    _errorBody.postValue(GetResponseErrorBody(result.errorBody()!!.string()).error)
                    _status.postValue(NetworkStatus.SERVER_ERROR_400)

                } else if (result.code() == 401) {
                    _errorBody.postValue(GetResponseErrorBody(result.errorBody()!!.string()).error)
                    _status.postValue(NetworkStatus.SERVER_ERROR_401)

                } else if (result.code() == 404) {
                    _status.postValue(NetworkStatus.SERVER_ERROR_404)

                } else if (result.code() == 500) {
                    _status.postValue(NetworkStatus.SERVER_ERROR_500)

                } else {
                    _status.postValue(NetworkStatus.SERVER_ERROR)


                }

            } catch (t: Throwable) {


                // Every Throwable is caught here. A NoConnectivityException maps to INTERNET_ERROR
                // and anything else maps to ERROR.
                if (t is NoConnectivityException) {

                    _status.postValue(NetworkStatus.INTERNET_ERROR)

                } else {

                    _status.postValue(NetworkStatus.ERROR)

                }

            }

        }

    }


    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
