/*
 * Cancels a customer's order through the WooCommerce orders service and reports the outcome
 * through LiveData for the UI to observe. deleteOrder sets status to LOADING and runs the request
 * in a coroutine on the main dispatcher. It stores the response body, then turns the HTTP result
 * or any thrown exception into a single NetworkStatus value. Only 400 and 401 responses also fill
 * errorBody. onCleared cancels the shared job, so a request still running stops with the view
 * model.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CancelOrderViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<OrderModel>()
    val resultBody: LiveData<OrderModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    private var viewModelJob = Job()
    /**
     * The Main dispatcher lets the coroutine assign LiveData.value directly, since setValue must
     * run on the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun deleteOrder(orderId:Int) {
        // Set before the launch, so an observer added right after this call gets LOADING, not
        // the previous cancel's result.
        _status.value = NetworkStatus.LOADING
        coroutineScope.launch {
            try {

                val orderModel =
                    WoocommerceApi.ordersService.deleteOrder(orderId,AppConfigs.setHeadersForWoocammerce())

                // This is assigned before the success check, so a failed call also emits here;
                // Retrofit's body() is null for non-2xx responses.
                _resultBody.value = orderModel.body()

                if (orderModel.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else {
                    if (orderModel.code() == 400) {
                        // The !! throws if the error body is null, and the catch below then
                        // reports ERROR. Codes other than 400 and 401 leave errorBody holding
                        // whatever it had before.
                        _errorBody.value = GetResponseErrorBody(orderModel.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    } else if (orderModel.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(orderModel.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    } else if (orderModel.code() == 404) {
                        _status.value = NetworkStatus.SERVER_ERROR_404
                    } else if (orderModel.code() == 500) {
                        _status.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (t: Throwable) {
                // The network layer's NoConnectivityException becomes INTERNET_ERROR. Every other
                // throwable, parse failures included, becomes ERROR.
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
        // Cancelling the job stops any deleteOrder coroutine that is still running.
        viewModelJob.cancel()
    }
}
