/*
 * Runs four network requests for the purchase-finalizing screen and publishes each one's outcome
 * through its own trio of LiveData values: a NetworkStatus, the parsed response body, and a parsed
 * error body. Payment-gateway lookup, order creation and order retrieval go to
 * WoocommerceApi.ordersService with Woocommerce headers, while customer-id registration goes to
 * AppApi.profileService with the general headers. Every request is launched in one coroutine scope
 * bound to viewModelJob and the Main dispatcher, so the LiveData can be assigned directly with
 * value. onCleared cancels that job, and that stops any request still running. The code does not
 * order the calls; callers chain them by observing the status values.
 */
package ir.ixsanex.ui.finalize_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.output.create_order.CreateOrderModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import ir.ixsanex.model.output.upgrade_account.UpgradeAccountDataModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each request method sets LOADING first. It then ends in exactly one terminal status: DONE, a
 * SERVER_ERROR variant chosen by HTTP code, INTERNET_ERROR or ERROR.
 */
class FinalizePurchaseViewModel : ViewModel() {
    /**
     * Parent of every coroutine launched here. Cancelling it in onCleared cancels all of them
     * together.
     */
    private var viewModelJob = Job()
    /**
     * Main dispatcher, so assignments to value happen on the main thread as LiveData requires. The
     * suspending service calls are left to handle their own threading.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    /**
     * Backing mutable holders, one status/result/error trio per request. Only the methods below
     * write them, and the read-only getters further down expose them.
     */
    private val _statusPaymentGateway: MutableLiveData<NetworkStatus> = MutableLiveData<NetworkStatus>()
    private val _resultBodyPaymentGateway: MutableLiveData<List<PaymentGatewaysModelItem>> = MutableLiveData<List<PaymentGatewaysModelItem>>()
    private val _errorBodyPaymentGateway: MutableLiveData<ErrorModel> = MutableLiveData<ErrorModel>()
    private val _statusCreateOrder: MutableLiveData<NetworkStatus> = MutableLiveData<NetworkStatus>()
    private val _resultBodyCreateOrder: MutableLiveData<CreateOrderModel> = MutableLiveData<CreateOrderModel>()
    private val _errorBodyCreateOrder: MutableLiveData<ErrorModel> = MutableLiveData<ErrorModel>()
    private val _statusRetrieveOrder: MutableLiveData<NetworkStatus> = MutableLiveData<NetworkStatus>()
    private val _resultBodyRetrieveOrder: MutableLiveData<OrderModel> = MutableLiveData<OrderModel>()
    private val _errorBodyRetrieveOrder: MutableLiveData<ErrorModel> = MutableLiveData<ErrorModel>()
    private val _statusRegisterCustomerId: MutableLiveData<NetworkStatus> = MutableLiveData<NetworkStatus>()
    private val _resultBodyRegisterCustomerId: MutableLiveData<UpgradeAccountDataModel> = MutableLiveData<UpgradeAccountDataModel>()
    private val _errorBodyRegisterCustomerId: MutableLiveData<ErrorModel> = MutableLiveData<ErrorModel>()

    /**
     * Observers should react to this status and then read the matching result or error LiveData,
     * which has already been set by the time the status changes.
     */
    val statusPaymentGateway: LiveData<NetworkStatus>
        get() = _statusPaymentGateway
    val resultBodyPaymentGateway: LiveData<List<PaymentGatewaysModelItem>>
        get() = _resultBodyPaymentGateway
    val errorBodyPaymentGateway: LiveData<ErrorModel>
        get() = _errorBodyPaymentGateway


    /**
     * Repeated calls each launch a new coroutine writing the same three LiveData, so the last
     * assignment to arrive wins.
     */
    fun getPaymentGateways() {
        coroutineScope.launch {
            try {
                _statusPaymentGateway.value = NetworkStatus.LOADING
                val getDirectoryProp = WoocommerceApi.ordersService.getPaymentGateways(AppConfigs.setHeadersForWoocammerce())
                // Assigned before the success check. For an unsuccessful Retrofit response body()
                // is null, so a failure clears any earlier result to null.
                _resultBodyPaymentGateway.value = getDirectoryProp.body()
                if (getDirectoryProp.isSuccessful) {
                    _statusPaymentGateway.value = NetworkStatus.DONE
                } else {
                    // Only 400 and 401 parse errorBody into the error LiveData. It is written
                    // before the status so a status observer can read it at once. If errorBody()
                    // is null, the !! throws and the catch below reports ERROR.
                    if (getDirectoryProp.code() == 400) {
                        _errorBodyPaymentGateway.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_400
                    } else if (getDirectoryProp.code() == 401) {
                        _errorBodyPaymentGateway.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_401
                    } else if (getDirectoryProp.code() == 404) {
                        // For 404, 500 and any other code, the error LiveData is not touched and
                        // keeps whatever an earlier call stored. For example, a 403 gives
                        // SERVER_ERROR with a stale or null error body.
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_404
                    } else if (getDirectoryProp.code() == 500) {
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                //if no internet connection show INTERNET_ERROR
                if (e is NoConnectivityException) {
                    // Any other throwable, including a failure while parsing the error body,
                    // becomes the generic ERROR.
                    _statusPaymentGateway.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusPaymentGateway.value = NetworkStatus.ERROR
                }
            }
        }
    }

    val statusCreateOrder: LiveData<NetworkStatus>
        get() = _statusCreateOrder
    val resultBodyCreateOrder: LiveData<CreateOrderModel>
        get() = _resultBodyCreateOrder
    val errorBodyCreateOrder: LiveData<ErrorModel>
        get() = _errorBodyCreateOrder


    /**
     * Same status flow as getPaymentGateways. createOrderInput is passed as-is as the request
     * payload.
     */
    fun createOrder(createOrderInput: CreateOrderInput) {
        coroutineScope.launch {
            try {
                _statusCreateOrder.value = NetworkStatus.LOADING
                val getDirectoryProp = WoocommerceApi.ordersService.createOrder(createOrderInput, AppConfigs.setHeadersForWoocammerce())
                // On success this holds the created order, from which a caller can take the id
                // needed by retrieveOrder or registerCustomerId.
                _resultBodyCreateOrder.value = getDirectoryProp.body()
                if (getDirectoryProp.isSuccessful) {
                    _statusCreateOrder.value = NetworkStatus.DONE
                } else {
                    // Same code mapping as above: only 400 and 401 fill errorBodyCreateOrder, and
                    // other failure codes leave it unchanged.
                    if (getDirectoryProp.code() == 400) {
                        _errorBodyCreateOrder.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_400
                    } else if (getDirectoryProp.code() == 401) {
                        _errorBodyCreateOrder.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_401
                    } else if (getDirectoryProp.code() == 404) {
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_404
                    } else if (getDirectoryProp.code() == 500) {
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                //if no internet connection show INTERNET_ERROR
                if (e is NoConnectivityException) {
                    _statusCreateOrder.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusCreateOrder.value = NetworkStatus.ERROR
                }
            }
        }
    }

    val statusRetrieveOrder: LiveData<NetworkStatus>
        get() = _statusRetrieveOrder
    val resultBodyRetrieveOrder: LiveData<OrderModel>
        get() = _resultBodyRetrieveOrder
    val errorBodyRetrieveOrder: LiveData<ErrorModel>
        get() = _errorBodyRetrieveOrder


    /**
     * Fetches one order by orderId through the Woocommerce orders service. The result or failure
     * is reported through the RetrieveOrder trio.
     */
    fun retrieveOrder(orderId: Int) {
        coroutineScope.launch {
            try {
                _statusRetrieveOrder.value = NetworkStatus.LOADING
                val getDirectoryProp = WoocommerceApi.ordersService.retrieveOrder(orderId, AppConfigs.setHeadersForWoocammerce())
                // A failed response sets this to null, replacing any order loaded before.
                _resultBodyRetrieveOrder.value = getDirectoryProp.body()
                if (getDirectoryProp.isSuccessful) {
                    _statusRetrieveOrder.value = NetworkStatus.DONE
                } else {
                    // 400 and 401 parse the error body first, then set the status. The remaining
                    // codes only set a status.
                    if (getDirectoryProp.code() == 400) {
                        _errorBodyRetrieveOrder.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_400
                    } else if (getDirectoryProp.code() == 401) {
                        _errorBodyRetrieveOrder.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_401
                    } else if (getDirectoryProp.code() == 404) {
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_404
                    } else if (getDirectoryProp.code() == 500) {
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                //if no internet connection show INTERNET_ERROR
                if (e is NoConnectivityException) {
                    _statusRetrieveOrder.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusRetrieveOrder.value = NetworkStatus.ERROR
                }
            }
        }
    }


    val statusRegisterCustomerId: LiveData<NetworkStatus>
        get() = _statusRegisterCustomerId
    val resultBodyRegisterCustomerId: LiveData<UpgradeAccountDataModel>
        get() = _resultBodyRegisterCustomerId
    val errorBodyRegisterCustomerId: LiveData<ErrorModel>
        get() = _errorBodyRegisterCustomerId


    /**
     * Sends orderId to the profile service rather than the Woocommerce API, so it uses
     * AppConfigs.setHeaders instead of the Woocommerce headers.
     */
    fun registerCustomerId(orderId: Int) {
        coroutineScope.launch {
            try {
                // The request body is a single string map. For example, orderId 57 becomes the
                // entry order_id → "57".
                val input = HashMap<String, String>()
                input["order_id"] = orderId.toString()
                // LOADING is set after the map is built. Building the map cannot fail, so
                // observers see the same sequence as in the other methods.
                _statusRegisterCustomerId.value = NetworkStatus.LOADING
                val getDirectoryProp = AppApi.profileService.registerCustomerId(AppConfigs.setHeaders(), input)
                // Result type is UpgradeAccountDataModel. It becomes null on an unsuccessful
                // response.
                _resultBodyRegisterCustomerId.value = getDirectoryProp.body()
                if (getDirectoryProp.isSuccessful) {
                    _statusRegisterCustomerId.value = NetworkStatus.DONE
                } else {
                    // Same mapping as the other requests: only 400 and 401 populate
                    // errorBodyRegisterCustomerId.
                    if (getDirectoryProp.code() == 400) {
                        _errorBodyRegisterCustomerId.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusRegisterCustomerId.value = NetworkStatus.SERVER_ERROR_400
                    } else if (getDirectoryProp.code() == 401) {
                        _errorBodyRegisterCustomerId.value = GetResponseErrorBody(getDirectoryProp.errorBody()!!.string()).error
                        _statusRegisterCustomerId.value = NetworkStatus.SERVER_ERROR_401
                    } else if (getDirectoryProp.code() == 404) {
                        _statusRegisterCustomerId.value = NetworkStatus.SERVER_ERROR_404
                    } else if (getDirectoryProp.code() == 500) {
                        _statusRegisterCustomerId.value = NetworkStatus.SERVER_ERROR_500
                    } else {
                        _statusRegisterCustomerId.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (e: Throwable) {
                //if no internet connection show INTERNET_ERROR
                if (e is NoConnectivityException) {
                    _statusRegisterCustomerId.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusRegisterCustomerId.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * Called when the owning screen is finished for good. After this no request here delivers
     * further updates through its coroutine.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched on coroutineScope. Requests still in flight are
        // abandoned rather than awaited.
        viewModelJob.cancel()
    }


}
