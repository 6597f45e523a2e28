/*
 * Loads the plan list and submits a plan purchase through AppApi.profileService, running each
 * request on a coroutine scope tied to this ViewModel's job and the main dispatcher. Each request
 * has its own set of three LiveData: a NetworkStatus, the response body and a parsed error body,
 * which the fragment observes. A request first posts LOADING, then sets the body and any error
 * body before the final status, so observers reacting to the status read current data. onCleared
 * cancels the shared job, which stops any request still running, and clear resets only the
 * purchase status.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.buy_new_plan.BuyNewPlanModel
import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_list.PlansListModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MembershipViewModel: ViewModel() {

    /*-------------------- plan_list api ------------------------------*/
    private var viewModelJob: CompletableJob = Job()
    /**
     * The main dispatcher lets the coroutines assign LiveData.value directly, which must happen on
     * the main thread; viewModelJob is the parent job that onCleared cancels.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<PlansListModel>()
    val resultBody: LiveData<PlansListModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * Each call launches a new coroutine, and overlapping calls write the same LiveData, so the
     * last one to finish decides the final values.
     */
    fun getPlan() {

        coroutineScope.launch {
            try {
                _status.value = NetworkStatus.LOADING
                val getPlanDeferred =
                  AppApi.profileService.getPlansList(AppConfigs.setHeaders())
                // The body is stored before the status check, so resultBody is replaced on every
                // response, not only on success.
                _resultBody.value = getPlanDeferred.body()

                // Codes are checked in order: any successful code gives DONE; 400 and 401 also
                // fill errorBody; 404 and 500 leave errorBody as it was; any other code, such as
                // 403, gives SERVER_ERROR.
                if (getPlanDeferred.isSuccessful) {
                    _status.value = NetworkStatus.DONE

                } else if (getPlanDeferred.code() == 400) {
                    // The error body is set before the status, so an observer reacting to
                    // SERVER_ERROR_400 already finds the matching errorBody.
                    _errorBody.value =
                      GetResponseErrorBody(getPlanDeferred.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_400
                } else if (getPlanDeferred.code() == 401) {
                    _errorBody.value =
                      GetResponseErrorBody(getPlanDeferred.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_401
                } else if (getPlanDeferred.code() == 404) {
                    _status.value = NetworkStatus.SERVER_ERROR_404
                } else if (getPlanDeferred.code() == 500) {
                    _status.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _status.value = NetworkStatus.SERVER_ERROR
                }
            } catch (t: Throwable) {
                // Cancellation is passed on. Only NoConnectivityException maps to INTERNET_ERROR;
                // any other throw, including a failed error-body parse, becomes ERROR.
                if (t is CancellationException) throw t
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }
    /*-------------------- plan_list api ------------------------------*/


    /*-------------------- buyNewPlan api ------------------------------*/
    private val _statusBuyNewPlan = MutableLiveData<NetworkStatus>()
    val statusBuyNewPlan: LiveData<NetworkStatus>
        get() = _statusBuyNewPlan

    private val _resultBodyBuyNewPlan = MutableLiveData<BuyNewPlanModel>()
    val resultBodyBuyNewPlan: LiveData<BuyNewPlanModel>
        get() = _resultBodyBuyNewPlan

    /**
     * Filled only on 400 and 401, from the errorBuyPlanModel field of the parsed error body rather
     * than from the plan-list error model.
     */
    private val _errorBodyBuyNewPlan = MutableLiveData<Error401BuyPlanModel>()
    val errorBodyBuyNewPlan: LiveData<Error401BuyPlanModel>
        get() = _errorBodyBuyNewPlan

    /**
     * Works like getPlan but writes only its own LiveData, so a purchase and a plan-list load can
     * run at once without overwriting each other's status.
     */
    fun buyNewPlan(planId: Int) {
        coroutineScope.launch {
            try {
                _statusBuyNewPlan.value = NetworkStatus.LOADING
                // The request body is a one-entry map, so buyNewPlan(7) sends {plan_id=7}.
                val planIdBody: HashMap<String, Int> = HashMap()
                planIdBody["plan_id"] = planId

                val buyNewPlanDeferred =
                  AppApi.profileService.buyNewPlan(planIdBody,AppConfigs.setHeaders())
                _resultBodyBuyNewPlan.value = buyNewPlanDeferred.body()

                if (buyNewPlanDeferred.isSuccessful) {
                    _statusBuyNewPlan.value = NetworkStatus.DONE

                } else if (buyNewPlanDeferred.code() == 400) {
                    // If errorBody() is null, the !! throws, and the catch below turns the 400
                    // into ERROR.
                    _errorBodyBuyNewPlan.value =
                      GetResponseErrorBody(buyNewPlanDeferred.errorBody()!!.string()).errorBuyPlanModel
                    _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_400
                } else if (buyNewPlanDeferred.code() == 401) {
                    _errorBodyBuyNewPlan.value =
                      GetResponseErrorBody(buyNewPlanDeferred.errorBody()!!.string()).errorBuyPlanModel
                    _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_401
                } else if (buyNewPlanDeferred.code() == 404) {
                    _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_404
                } else if (buyNewPlanDeferred.code() == 500) {
                    _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR
                }
            } catch (t: Throwable) {
                // Only NoConnectivityException maps to INTERNET_ERROR; any other throwable sets
                // ERROR.
                if (t is NoConnectivityException) {
                    _statusBuyNewPlan.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusBuyNewPlan.value = NetworkStatus.ERROR
                }
            }
        }

    }


    /**
     * LiveData redelivers its last value to new observers; this replaces the last buy status with
     * null, which no observer takes as an outcome, so a stale result is not shown again.
     */
    fun clear() {
        _statusBuyNewPlan.value = null
    }
    /*-------------------- buyNewPlan api ------------------------------*/


    override fun onCleared() {
        super.onCleared()
        // Cancels the coroutines launched on coroutineScope, so a request that is still running
        // stops before it writes more LiveData.
        viewModelJob.cancel()
    }


}
