/*
 * Loads a ticket's details and sends a reply to it through the ticket service, and exposes each
 * call's progress, parsed success body and parsed error as LiveData for a screen to observe. Both
 * calls are coroutines in one scope on the main dispatcher, and onCleared cancels that scope's
 * job. Each call sets LOADING first. It then maps the response to DONE or to a status chosen by
 * HTTP code, and maps a thrown exception to INTERNET_ERROR or ERROR. The two calls use separate
 * LiveData, so one never overwrites the other's state.
 */
package ir.ixsanex.ui.ticket_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.ticket_details.TicketDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketDetailsViewModel : ViewModel() {
    /**
     * Parent job of every coroutine launched from coroutineScope; cancelling it in onCleared
     * cancels all of them at once.
     */
    private var viewModelJob: CompletableJob = Job()
    /**
     * Dispatchers.Main lets the coroutines assign LiveData.value directly, which must happen on
     * the main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)




    //ticket details api

    private val _statusTicketDetails= MutableLiveData<NetworkStatus>()
    val statusTicketDetails: LiveData<NetworkStatus>
        get()=_statusTicketDetails

    private val _resultBodyTicketDetails = MutableLiveData<TicketDetailsModel>()
    val resultBodyTicketDetails: LiveData<TicketDetailsModel>
        get() = _resultBodyTicketDetails

    private val _errorBodyTicketDetails= MutableLiveData<ErrorModel>()
    val errorBodyTicketDetails: LiveData<ErrorModel>
        get() = _errorBodyTicketDetails

    /**
     * Sends the id under the key ticket_id. For example, a 401 reply parses the error body into
     * errorBodyTicketDetails and then sets SERVER_ERROR_401.
     */
    fun ticketDetails(id: String){
        val map = HashMap<String,String>()
        map["ticket_id"] =  id
        coroutineScope.launch {

            try {
                _statusTicketDetails.value=NetworkStatus.LOADING
                val request= AppApi.ticketService.ticketDetails(map, AppConfigs.setHeaders())
                // This is assigned before the success check, so on a non-2xx response, where
                // Retrofit's body() is null, observers receive null here.
                _resultBodyTicketDetails.value = request.body()
                if(request.isSuccessful){
                    _statusTicketDetails.value=NetworkStatus.DONE
                    return@launch
                }
                // The error LiveData is set before the status so that an observer reacting to the
                // status already sees the matching ErrorModel.
                if(request.code()==400){
                    _errorBodyTicketDetails.value= GetResponseErrorBody(request.errorBody()!!.string()).error
                    _statusTicketDetails.value= NetworkStatus.SERVER_ERROR_400

                    return@launch
                }
                if(request.code()==401){
                    _errorBodyTicketDetails.value= GetResponseErrorBody(request.errorBody()!!.string()).error
                    _statusTicketDetails.value=NetworkStatus.SERVER_ERROR_401

                    return@launch
                }
                // For 404 and 500 the error LiveData is not touched, so it can still hold an
                // earlier call's error.
                if(request.code()==404){
                    _statusTicketDetails.value=NetworkStatus.SERVER_ERROR_404
                    return@launch
                }
                if(request.code()==500){
                    _statusTicketDetails.value=NetworkStatus.SERVER_ERROR_500
                    return@launch
                }
                // Any other unsuccessful code, such as 403 or 502, ends here.
                _statusTicketDetails.value=NetworkStatus.SERVER_ERROR

            }catch (e :Throwable){
                // NoConnectivityException maps to INTERNET_ERROR. Any other throwable, including a
                // failed error-body parse or the !! on a missing error body, maps to ERROR.
                when(e){
                    is NoConnectivityException                ->{
                        _statusTicketDetails.value=NetworkStatus.INTERNET_ERROR
                    }
                    else                                      ->{
                        _statusTicketDetails.value=NetworkStatus.ERROR
                    }
                }
            }


        }

    }

    //reply ticket api

    private val _statusReplyTicket= MutableLiveData<NetworkStatus>()
    val statusReplyTicket: LiveData<NetworkStatus>
        get()=_statusReplyTicket

    private val _resultBodyReplyTicket = MutableLiveData<OkModel>()
    val resultBodyReplyTicket: LiveData<OkModel>
        get() = _resultBodyReplyTicket

    private val _errorBodyReplyTicket= MutableLiveData<ErrorModel>()
    val errorBodyReplyTicket: LiveData<ErrorModel>
        get() = _errorBodyReplyTicket

    /**
     * Uses the same status flow as ticketDetails, but passes the inputs object unchanged to the
     * service and yields an OkModel on success.
     */
    fun replyTicket(replyTicketInputs: ReplyTicketInputs){
        coroutineScope.launch {

            try {
                _statusReplyTicket.value=NetworkStatus.LOADING
                val request= AppApi.ticketService.replyTicket(replyTicketInputs, AppConfigs.setHeaders())
                // As above, a failed response sets this to null before the status branches run.
                _resultBodyReplyTicket.value = request.body()
                if(request.isSuccessful){
                    _statusReplyTicket.value=NetworkStatus.DONE
                    return@launch
                }
                if(request.code()==400){
                    // Same ordering as the details call: the error is published first, then the
                    // status.
                    _errorBodyReplyTicket.value= GetResponseErrorBody(request.errorBody()!!.string()).error
                    _statusReplyTicket.value= NetworkStatus.SERVER_ERROR_400

                    return@launch
                }
                if(request.code()==401){
                    _errorBodyReplyTicket.value= GetResponseErrorBody(request.errorBody()!!.string()).error
                    _statusReplyTicket.value=NetworkStatus.SERVER_ERROR_401

                    return@launch
                }
                if(request.code()==404){
                    _statusReplyTicket.value=NetworkStatus.SERVER_ERROR_404
                    return@launch
                }
                if(request.code()==500){
                    _statusReplyTicket.value=NetworkStatus.SERVER_ERROR_500
                    return@launch
                }
                // Reached only by unsuccessful codes other than 400, 401, 404 and 500.
                _statusReplyTicket.value=NetworkStatus.SERVER_ERROR

            }catch (e :Throwable){
                // The exceptions map the same way as in ticketDetails, written to the reply
                // LiveData.
                when(e){
                    is NoConnectivityException                ->{
                        _statusReplyTicket.value=NetworkStatus.INTERNET_ERROR
                    }
                    else                                      ->{
                        _statusReplyTicket.value=NetworkStatus.ERROR
                    }
                }
            }


        }

    }


    override fun onCleared() {
        super.onCleared()
        // Stops any request still running once the ViewModel is discarded, so no LiveData is set
        // after clearing.
        viewModelJob.cancel()
    }
}
