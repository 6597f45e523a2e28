package ir.ixsanex.network.public_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.upload.UploadModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileViewModel: ViewModel() {


    // LiveData for the NetworkStatus
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _fileNumber = MutableLiveData<Int>()
    val fileNumber: LiveData<Int>
        get() = _fileNumber

    private val _resultBody = MutableLiveData<UploadModel>()

    val resultBody: LiveData<UploadModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody



    /**
     * Create a Coroutine scope using a job to be able to cancel when needed   */
    private var viewModelJob = Job()

    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)



    /**
     * fileNumber is echoed back so observers can tell which file the shared status and result
     * refer to.
     */
    fun upload(_file: File, fileNumber: Int) {



        coroutineScope.launch {

            // asRequestBody does not read the file yet; its bytes are streamed when the request is
            // sent.
            val requestFile = _file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            // MultipartBody.Part is used to send also the actual file name
            val image = MultipartBody.Part.createFormData("file", _file.name, requestFile)

            // fileNumber is published before LOADING, so an observer reacting to status can
            // already read which file it concerns.
            try {

                // to detect number of file
                _fileNumber.value = fileNumber

                // Show that the network is loading
                _status.value = NetworkStatus.LOADING


                // Only one upload is tracked at a time: a second call overwrites fileNumber,
                // status and resultBody.
                val response = AppApi.profileService.upload(AppConfigs.setHeaders(), image)



                // Store the response body
                _resultBody.value = response.body()


                // resultBody is already set above; for a non-2xx response body() is null, so
                // observers receive null.
                if (response.isSuccessful) {

                    _status.value = NetworkStatus.DONE

                } else {
                    when {
                        response.code() == 400 -> {
                            // A missing error body makes checkNotNull throw, which the catch turns
                            // into ERROR.
                            _errorBody.value = GetResponseErrorBody(checkNotNull(response.errorBody()).string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_400
                        }
                        response.code() == 401 -> {
                            _errorBody.value = GetResponseErrorBody(checkNotNull(response.errorBody()).string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_401
                        }
                        // 404 and 500 leave errorBody unchanged from any earlier upload.
                        response.code() == 404 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_404
                        }
                        response.code() == 500 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_500
                        }
                        else -> _status.value = NetworkStatus.SERVER_ERROR

                    }

                }



            } catch (t: Throwable) {


                // if there is no connectivity
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    // Any other failure goes here, including a failed checkNotNull or error-body
                    // parsing.
                    _status.value = NetworkStatus.ERROR
                }


            }
        }


    }




    /**
     * This method is called when the ViewModel is dismantled.
     * At this point, we want to cancel all coroutines;
     * otherwise we end up with processes that have nowhere to return to
     * using memory and resources.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels uploads still running, so none of them writes to LiveData after the ViewModel is
        // cleared.
        viewModelJob.cancel()

    }



}
