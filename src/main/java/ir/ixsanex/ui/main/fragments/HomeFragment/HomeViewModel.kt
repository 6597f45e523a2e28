/*
 * Loads the data a home screen needs: site info, a post list and four separate product lists
 * filtered by category. Each is exposed as read-only LiveData. Each load method launches a
 * coroutine on the main dispatcher, publishes LOADING and calls a network service. It then
 * publishes the response body and a NetworkStatus taken from the HTTP code or from a thrown
 * exception. Every request has its own private triple of status, result and error holders, so the
 * screen observes the public getters and loads do not overwrite each other. All coroutines belong
 * to one Job that onCleared cancels.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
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
 * Nothing is fetched when the object is built; the screen starts each load by calling one of the
 * public methods.
 */
class HomeViewModel : ViewModel() {
    /**
     * Parent of every coroutine launched below, so cancelling it in onCleared stops all pending
     * loads at once.
     */
    private var viewModelJob = Job()
    /**
     * The main dispatcher lets the coroutines assign LiveData.value directly, because setValue
     * must run on the main thread and throws when called from another thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

/////////////                    GET SITE INFO            ////////////////
    private val _statusSiteInfo = MutableLiveData<NetworkStatus>()
    /**
     * Each call moves this through LOADING and then one final value: DONE, a SERVER_ERROR variant,
     * INTERNET_ERROR or ERROR.
     */
    val statusSiteInfo: LiveData<NetworkStatus>
        get() = _statusSiteInfo

    /**
     * Receives response.body() on every completed response, including failed ones. Retrofit gives
     * a null body for a non-2xx response, so observers can get null here while the status turns
     * into an error.
     */
    private val _resultBodySiteInfo = MutableLiveData<SiteInfoModel>()
    val resultBodySiteInfo: LiveData<SiteInfoModel>
        get() = _resultBodySiteInfo

    /**
     * Set only for 400 and 401 responses. After other failures it keeps whatever an earlier call
     * left in it, so read it together with the status.
     */
    private val _errorBodySiteInfo = MutableLiveData<ErrorModel>()
    val errorBodySiteInfo: LiveData<ErrorModel>
        get() = _errorBodySiteInfo

    /**
     * Can be called again at any time. Each call launches its own coroutine, and overlapping calls
     * write the same LiveData, so whichever finishes last decides what observers see.
     */
    fun getSiteInfo() {
        coroutineScope.launch {
            try {
                // Published before the request so the UI can show progress. LiveData hands the
                // latest value to observers that register later, so a late observer still sees
                // LOADING.
                _statusSiteInfo.value = NetworkStatus.LOADING
                AppApi.profileService.getSiteInfo().let {
                    // Assigned before the status, so an observer reacting to DONE already finds
                    // the body in resultBodySiteInfo.
                    _resultBodySiteInfo.value = it.body()
                    if (it.isSuccessful) {
                        _statusSiteInfo.value = NetworkStatus.DONE
                    } else {
                        // Only these four codes get their own status. For example, a 403 falls to
                        // the else branch and gives SERVER_ERROR with no error body parsed.
                        when (it.code()) {
                            400 -> {
                                // The error body is parsed only for 400 and 401 and is assigned
                                // before the status, so the ErrorModel is ready when observers see
                                // SERVER_ERROR_400 or SERVER_ERROR_401. If reading or parsing it
                                // throws, the catch below sets ERROR instead.
                                _errorBodySiteInfo.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodySiteInfo.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_401
                            }
                            // 404 and 500 set a status only and leave errorBodySiteInfo untouched.
                            404 -> _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusSiteInfo.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                // A lost connection is reported separately as INTERNET_ERROR so the UI can show an
                // offline message instead of a general failure.
                if (t is NoConnectivityException) {
                    _statusSiteInfo.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSiteInfo.value = NetworkStatus.ERROR
                    // Only throwables other than NoConnectivityException reach Crashlytics, and
                    // this is the only load method in this class that records them.
                    FirebaseCrashlytics.getInstance().recordException(t)
                }

            }
        }
    }

/////////////                    GET POSTS            ////////////////
    private val _statusPosts = MutableLiveData<NetworkStatus>()
    val statusPosts: LiveData<NetworkStatus>
        get() = _statusPosts

    private val _resultBodyPosts = MutableLiveData<PostModel>()
    val resultBodyPosts: LiveData<PostModel>
        get() = _resultBodyPosts

    private val _errorBodyPosts = MutableLiveData<ErrorModel>()
    val errorBodyPosts: LiveData<ErrorModel>
        get() = _errorBodyPosts

    /**
     * Follows the same flow as getSiteInfo but uses the post service and its own LiveData triple.
     * Its request arguments are fixed literals, so every call sends the same request.
     */
    fun getPosts() {
        coroutineScope.launch {
            try {
                _statusPosts.value = NetworkStatus.LOADING
                // All four values are hard-coded, so changing what the home screen asks for means
                // editing this line.
                val input = GetPostInputs("5", "", "","")
                AppApi.postService.getPost("1", input).let {
                    // Assigned before DONE, as in getSiteInfo, so the PostModel is in place when
                    // the status changes.
                    _resultBodyPosts.value = it.body()
                    if (it.isSuccessful) {
                        _statusPosts.value = NetworkStatus.DONE

                    } else {
                        // Same code-to-status mapping as getSiteInfo; only 400 and 401 fill
                        // errorBodyPosts.
                        when (it.code()) {
                            400 -> {
                                _errorBodyPosts.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusPosts.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodyPosts.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusPosts.value = NetworkStatus.SERVER_ERROR_401
                            }
                            404 -> _statusPosts.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusPosts.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusPosts.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                // Here other throwables only set ERROR and are not recorded anywhere.
                if (t is NoConnectivityException) {
                    _statusPosts.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusPosts.value = NetworkStatus.ERROR
                }

            }
        }
    }

    /////////////                    getProductByCategory            ////////////////
    private val _statusGetProductByCategory = MutableLiveData<NetworkStatus>()
    val statusGetProductByCategory: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory

    /**
     * Holds a List because the product request returns many ProductModel entries for one category.
     */
    private val _resultBodyGetProductByCategory = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory

    private val _errorBodyGetProductByCategory = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory

    /**
     * Only categoryId varies between calls; the numbers, empty strings and headers passed with it
     * are the same every time.
     */
    fun getProductByCategory(categoryId: String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory.value = NetworkStatus.LOADING
                // The WooCommerce headers are rebuilt by AppConfigs.setHeadersForWoocammerce() on
                // each call rather than kept in a field.
                WoocommerceApi.productsService.getProducts(
                    1,
                    15,
                    categoryId, "","","","","",AppConfigs.setHeadersForWoocammerce()
                ).let {
                    // A failed response puts null here, replacing any list an earlier successful
                    // call delivered, so observers must handle an empty value.
                    _resultBodyGetProductByCategory.value = it.body()
                    if (it.isSuccessful) {
                        _statusGetProductByCategory.value = NetworkStatus.DONE

                    } else {
                        // Same mapping as the other loads. For example, a 500 gives
                        // SERVER_ERROR_500 and keeps the previous errorBodyGetProductByCategory.
                        when (it.code()) {
                            400 -> {
                                _errorBodyGetProductByCategory.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodyGetProductByCategory.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_401
                            }
                            404 -> _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                // Connectivity loss and other throwables are the only two outcomes of the catch;
                // neither touches the result or error LiveData.
                if (t is NoConnectivityException) {
                    _statusGetProductByCategory.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory.value = NetworkStatus.ERROR
                }

            }
        }
    }


    /////////////                    getProductByCategory1            ////////////////
    private val _statusGetProductByCategory1 = MutableLiveData<NetworkStatus>()
    /**
     * Copy of the getProductByCategory section with its own LiveData, so a second category list
     * can load and fail independently of the first.
     */
    val statusGetProductByCategory1: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory1

    private val _resultBodyGetProductByCategory1 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory1: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory1

    private val _errorBodyGetProductByCategory1 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory1: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory1

    /**
     * Accepts any category id. The numeric suffix only picks which LiveData triple receives the
     * result, so the caller must pair each id with the matching observers.
     */
    fun getProductByCategory1(categoryId: String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory1.value = NetworkStatus.LOADING
                WoocommerceApi.productsService.getProducts(
                    1,
                    15,
                    categoryId, "","","","","",AppConfigs.setHeadersForWoocammerce()
                ).let {
                    // As in the first product load, a non-2xx response leaves null in this list.
                    _resultBodyGetProductByCategory1.value = it.body()
                    if (it.isSuccessful) {
                        _statusGetProductByCategory1.value = NetworkStatus.DONE

                    } else {
                        when (it.code()) {
                            400 -> {
                                _errorBodyGetProductByCategory1.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodyGetProductByCategory1.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_401
                            }
                            404 -> _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusGetProductByCategory1.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory1.value = NetworkStatus.ERROR
                }

            }
        }
    }

    /////////////                    getProductByCategory2            ////////////////
    private val _statusGetProductByCategory2 = MutableLiveData<NetworkStatus>()
    /**
     * Third independent copy of the same status, result and error triple, used for another
     * category section.
     */
    val statusGetProductByCategory2: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory2

    private val _resultBodyGetProductByCategory2 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory2: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory2

    private val _errorBodyGetProductByCategory2 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory2: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory2

    /**
     * Same request as getProductByCategory; only the LiveData written differs, so calling it with
     * the same id as another method fetches the same list twice.
     */
    fun getProductByCategory2(categoryId: String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory2.value = NetworkStatus.LOADING
                WoocommerceApi.productsService.getProducts(
                    1,
                    15,
                    categoryId, "","","","","",AppConfigs.setHeadersForWoocammerce()
                ).let {
                    _resultBodyGetProductByCategory2.value = it.body()
                    if (it.isSuccessful) {
                        _statusGetProductByCategory2.value = NetworkStatus.DONE

                    } else {
                        when (it.code()) {
                            400 -> {
                                _errorBodyGetProductByCategory2.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodyGetProductByCategory2.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_401
                            }
                            404 -> _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusGetProductByCategory2.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory2.value = NetworkStatus.ERROR
                }

            }
        }
    }

    /////////////                    getProductByCategory3            ////////////////
    private val _statusGetProductByCategory3 = MutableLiveData<NetworkStatus>()
    /**
     * Fourth independent triple. Adding a fifth category section means copying one of these blocks
     * with new fields and a new method.
     */
    val statusGetProductByCategory3: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory3

    private val _resultBodyGetProductByCategory3 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory3: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory3

    private val _errorBodyGetProductByCategory3 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory3: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory3

    /**
     * Same request and mapping as the other product loads, writing only the ...Category3 LiveData.
     */
    fun getProductByCategory3(categoryId: String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory3.value = NetworkStatus.LOADING
                WoocommerceApi.productsService.getProducts(
                    1,
                    15,
                    categoryId, "","","","","",AppConfigs.setHeadersForWoocammerce()
                ).let {
                    // Written before the status, as in the other loads, so DONE observers can read
                    // the list straight away.
                    _resultBodyGetProductByCategory3.value = it.body()
                    if (it.isSuccessful) {
                        _statusGetProductByCategory3.value = NetworkStatus.DONE

                    } else {
                        when (it.code()) {
                            400 -> {
                                _errorBodyGetProductByCategory3.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_400
                            }
                            401 -> {
                                _errorBodyGetProductByCategory3.value =
                                    GetResponseErrorBody(it.errorBody()!!.string()).error
                                _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_401
                            }
                            404 -> _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_404
                            500 -> _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_500
                            else -> _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusGetProductByCategory3.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory3.value = NetworkStatus.ERROR
                }

            }
        }
    }

    /**
     * Runs when the owning screen is finished for good. Cancelling the Job here stops coroutines
     * that would otherwise keep writing LiveData that nothing observes.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
