/*
 * Runs two independent network calls against the app's ticket service: posting a new ticket, and
 * fetching contacts for a user name, mobile number and password. Each call has its own status,
 * result and error LiveData, so one outcome never overwrites the other's state. Both calls launch
 * on one main-dispatcher scope and map HTTP codes to NetworkStatus values the same way. Fragments
 * observe through the getter functions, and onCleared cancels the shared job.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.model.output.contacts.ContactModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SendTicketViewModel : ViewModel() {

    /**
     * Both sendTicket and getContacts launch under this job, so the single cancel in onCleared
     * stops either request if it is still running.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //Post Ticket //
    private val _statusSendTicket = MutableLiveData<NetworkStatus>()

    private val _resultBodySendTicket = MutableLiveData<OkModel>()

    private val _errorBodySendTicket = MutableLiveData<ErrorModel>()


    /**
     * Each getter returns the same holder typed as LiveData, so fragments can observe it but
     * cannot set values.
     */
    fun getStatusSendTicket(): LiveData<NetworkStatus> = _statusSendTicket
    fun getResultBodySendTicket(): LiveData<OkModel> = _resultBodySendTicket
    fun getErrorBodySendTicket(): LiveData<ErrorModel> = _errorBodySendTicket

    ///getContacts///
    private val _statusContacts = MutableLiveData<NetworkStatus>()

    private val _resultBodyContacts = MutableLiveData<ContactModel>()

    private val _errorBodyContacts = MutableLiveData<ErrorModel>()

    fun getStatusContacts(): LiveData<NetworkStatus> = _statusContacts
    fun getResultBodyContacts(): LiveData<ContactModel> = _resultBodyContacts
    fun getErrorBodyContacts(): LiveData<ErrorModel> = _errorBodyContacts


    //Post Ticket//
    fun sendTicket(newTicketInputs: NewTicketInputs) {
        coroutineScope.launch {

            try {
                _statusSendTicket.value = NetworkStatus.LOADING

                val stringObjectMap = AppConfigs.setHeaders()

                // The headers come from AppConfigs.setHeaders, not the WooCommerce header set used
                // for customer calls.
                val getResponse = AppApi.ticketService.sendTicket(newTicketInputs, stringObjectMap)

                // This is assigned before the status, and Retrofit gives a null body for non-2xx
                // codes, so a failed send clears the previous result.
                _resultBodySendTicket.value = getResponse.body()

                if (getResponse.isSuccessful) {
                    _statusSendTicket.value = NetworkStatus.DONE
                } else if (getResponse.code() == 400) {
                    // The error is set before the status, so an observer that reacts to
                    // SERVER_ERROR_400 already sees the parsed error.
                    _errorBodySendTicket.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_400
                } else if (getResponse.code() == 401) {
                    _errorBodySendTicket.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_401
                } else if (getResponse.code() == 404) {
                    // For 404 and 500 no error body is parsed, so the error holder keeps whatever
                    // an earlier send left there.
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_404
                } else if (getResponse.code() == 500) {
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    // Other unsuccessful codes, such as 403 or 503, are reported only as a generic
                    // SERVER_ERROR.
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // Losing connectivity maps to INTERNET_ERROR; every other throwable, including one
                // from parsing the error body, maps to ERROR.
                if (t is NoConnectivityException) {
                    _statusSendTicket.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSendTicket.value = NetworkStatus.ERROR
                }

            }
        }
    }

    //getContacts//
    fun getContacts(userName: String, mobile: String, pass: String) {

        // The map is built before the launch, so the coroutine captures finished entries; the keys
        // uname, mobile and pass form the request map passed to getContacts.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["uname"] = userName
        hashMap["mobile"] = mobile
        hashMap["pass"] = pass

        coroutineScope.launch {

            try {
                // From here on the flow matches sendTicket, but it writes only the contacts
                // holders, so a contacts failure never changes the ticket status.
                _statusContacts.value = NetworkStatus.LOADING

                val stringObjectMap = AppConfigs.setHeaders()

                val getResponse = AppApi.ticketService.getContacts(hashMap, stringObjectMap)

                // On a non-2xx response Retrofit's body is null, which resets the contacts result
                // to null.
                _resultBodyContacts.value = getResponse.body()

                if (getResponse.isSuccessful) {
                    _statusContacts.value = NetworkStatus.DONE
                } else if (getResponse.code() == 400) {
                    _errorBodyContacts.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_400
                } else if (getResponse.code() == 401) {
                    _errorBodyContacts.value =
                        GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_401
                } else if (getResponse.code() == 404) {
                    // Codes 404 and 500 set only the status, and the contacts error holder keeps
                    // any earlier value.
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_404
                } else if (getResponse.code() == 500) {
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusContacts.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // Missing connectivity gives INTERNET_ERROR; any other failure, including a bad
                // error body, gives ERROR.
                if (t is NoConnectivityException) {
                    _statusContacts.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusContacts.value = NetworkStatus.ERROR
                }

            }
        }
    }


    /**
     * Cancelling the job when the ViewModel is cleared stops both pipelines, so neither assigns
     * LiveData after the owner is gone.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
