/*
 * Loads membership plans and one plan's products through the profile service. Each request exposes
 * its own status, body and parsed error as read-only LiveData, so the two can be observed apart.
 * Both run as coroutines on the main thread under viewModelJob. Each sets LOADING first, then maps
 * the HTTP outcome or a thrown exception onto a NetworkStatus. Cancelling the job, through clear
 * or onCleared, stops running requests.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans.PlansModel
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class MembershipMainViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<PlansModel>()
    val resultBody: LiveData<PlansModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * Uses postValue rather than setting value, so it may be called from any thread; LOADING
     * reaches observers on a later main-thread pass.
     */
    fun resetState() {
        _status.postValue(NetworkStatus.LOADING)
    }

    /**
     * Parent of every coroutine launched here; once cancelled, new launches in coroutineScope are
     * cancelled at once, so getPlan and getActivePlanProduct do nothing after clear.
     */
    private var viewModelJob : CompletableJob = Job()
    /**
     * The Main dispatcher lets the coroutines below assign LiveData.value directly, which must
     * happen on the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getPlan() {

        coroutineScope.launch {

            try {
                _status.value = NetworkStatus.LOADING
                val result : Response<PlansModel> = AppApi.profileService.getPlans(AppConfigs.setHeaders())
                // Stored before the success check; Retrofit's body() is null for a non-2xx
                // response, so observers receive null here in that case.
                _resultBody.value = result.body()

                if (result.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                }
                else {
                    // Only 400 and 401 have their error body parsed into errorBody; 404, 500 and
                    // other codes only set a status. If errorBody() is null, the !! throws and the
                    // catch below reports ERROR.
                    if (result.code() == 400) {
                        _errorBody.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }
                    else if (result.code() == 401){
                        _errorBody.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }
                    else if (result.code() == 404){
                        _status.value = NetworkStatus.SERVER_ERROR_404
                    }
                    else if (result.code() == 500){
                        _status.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }
            }
            catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                }
                else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    private val _statusActivePlanProducts = MutableLiveData<NetworkStatus>()
    val statusActivePlanProducts: LiveData<NetworkStatus>
        get() = _statusActivePlanProducts

    private val _resultBodyActivePlanProducts = MutableLiveData<PlansProductModel>()
    val resultBodyActivePlanProducts: LiveData<PlansProductModel>
        get() = _resultBodyActivePlanProducts

    private val _errorBodyActivePlanProducts = MutableLiveData<ErrorModel>()
    val errorBodyActivePlanProducts: LiveData<ErrorModel>
        get() = _errorBodyActivePlanProducts

    /**
     * Same flow as getPlan, but sends planId under the key plan_id and writes only the
     * ActivePlanProducts holders, so it does not overwrite getPlan's state.
     */
    fun getActivePlanProduct(planId:Int) {
        coroutineScope.launch {

            try {
                _statusActivePlanProducts.value = NetworkStatus.LOADING
                val parameters: MutableMap<String, Int> = HashMap()
                parameters["plan_id"] = planId
                val result : Response<PlansProductModel> = AppApi.profileService.getPlansProduct(parameters, AppConfigs.setHeaders())
                _resultBodyActivePlanProducts.value = result.body()

                if (result.isSuccessful) {
                    _statusActivePlanProducts.value = NetworkStatus.DONE
                }

                else {
                    if (result.code() == 400) {
                        _errorBodyActivePlanProducts.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                        _statusActivePlanProducts.value = NetworkStatus.SERVER_ERROR_400

                    }
                    else if (result.code() == 401){
                        _errorBodyActivePlanProducts.value = GetResponseErrorBody(result.errorBody()!!.string()).error
                        _statusActivePlanProducts.value = NetworkStatus.SERVER_ERROR_401
                    }
                    else if (result.code() == 404){
                        _statusActivePlanProducts.value = NetworkStatus.SERVER_ERROR_404
                    }
                    else if (result.code() == 500){
                        _statusActivePlanProducts.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else {
                        _statusActivePlanProducts.value = NetworkStatus.SERVER_ERROR
                    }
                }
            }
            catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusActivePlanProducts.value = NetworkStatus.INTERNET_ERROR
                }
                else {
                    _statusActivePlanProducts.value = NetworkStatus.ERROR
                }

            }
        }
    }

    /**
     * Lets a caller cancel in-flight requests before onCleared does the same; cancelling an
     * already cancelled job has no effect.
     */
    fun clear(){
        viewModelJob.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
