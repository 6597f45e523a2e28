/*
 * Backs a product details screen with six independent network requests: fetching a product, its
 * similar products and its author, and sending a bookmark, an access check and a rating. Each
 * request has its own set of status, result and error LiveData, exposed read-only through getters,
 * and no request reads another's state. Every method launches a coroutine in one Job-bound scope
 * on the main dispatcher. It sets LOADING, awaits the call, stores the body, then maps the HTTP
 * code or thrown exception to a NetworkStatus. onCleared cancels that Job, which ends any request
 * still running.
 */
package ir.ixsanex.ui.product_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.check_user_access.CheckUserAccessModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_author.PostAuthorModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.rating.RatingModel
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
 * Screens should watch the result and error LiveData alongside the status. Each method writes the
 * result before the status, so a status observer can read the new result as soon as DONE arrives.
 */
class ProductDetailsViewModel : ViewModel() {
    /**
     * Parent of every coroutine launched below. Cancelling it in onCleared cancels all of them,
     * and after that, new launches in this scope do not run their bodies.
     */
    private var viewModelJob = Job()
    /**
     * The main dispatcher is needed because MutableLiveData.value may only be set on the main
     * thread. Retrofit suspend calls do their network work off that thread, so awaiting them here
     * does not block it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    /**
     * Holds no value until getSimilarProduct first runs. Each call then moves it from LOADING to
     * exactly one final state.
     */
    private val _statusSimilarProducts = MutableLiveData<NetworkStatus>()
    val statusSimilarProducts: LiveData<NetworkStatus>
        get() = _statusSimilarProducts

    /**
     * Set from response.body() on every completed response. In Retrofit a non-2xx response has a
     * null body, so a failed request clears a list left by an earlier success.
     */
    private val _resultBodySimilarProducts = MutableLiveData<List<ProductModel>?>()
    val resultBodySimilarProducts: LiveData<List<ProductModel>?>
        get() = _resultBodySimilarProducts

    /**
     * Filled only for 400 and 401 replies; other failures leave whatever an earlier call stored.
     * Read it only when the status is SERVER_ERROR_400 or SERVER_ERROR_401.
     */
    private val _errorBodySimilarProducts = MutableLiveData<ErrorModel?>()
    val errorBodySimilarProducts: LiveData<ErrorModel?>
        get() = _errorBodySimilarProducts

    /**
     * Loads products in the given category from the WooCommerce products service. A second call
     * made before the first finishes runs both requests, and whichever completes last owns the
     * final values. Example: a 404 gives a null body, status SERVER_ERROR_404 and an unchanged
     * error body.
     */
    fun getSimilarProduct(category: String) {
        coroutineScope.launch {
            try {
                // Published before the request so the screen can show progress. One of the states
                // below always replaces it.
                _statusSimilarProducts.value = NetworkStatus.LOADING
                val service = WoocommerceApi.productsService
                // AppConfigs.setHeadersForWoocammerce() goes in as the params argument. The AppApi
                // calls below instead send AppConfigs.setHeaders() as the header argument.
                val response = service.getProductsByCategory(
                    category,
                    params = AppConfigs.setHeadersForWoocammerce()
                )
                // Written before the status so that an observer reacting to DONE already sees the
                // new list.
                _resultBodySimilarProducts.value = response.body()
                // isSuccessful is true for every 2xx code, so the code checks below run only for
                // non-2xx responses.
                if (response.isSuccessful) {
                    _statusSimilarProducts.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    // Reading the error body consumes it, so it is read once here. If the body is
                    // null or reading or parsing it throws, the exception reaches the catch below
                    // and the status becomes ERROR.
                    val errorBody = response.errorBody()!!.string()
                    _errorBodySimilarProducts.value = GetResponseErrorBody(errorBody).error
                    _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodySimilarProducts.value = GetResponseErrorBody(errorBody).error
                    _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    // Any other non-2xx code, such as 403 or 503, falls through to the generic
                    // SERVER_ERROR.
                    _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // Only NoConnectivityException is singled out. Every other Throwable raised in the
                // try block, including one thrown while handling an error body, becomes the
                // generic ERROR.
                if (t is NoConnectivityException) {
                    _statusSimilarProducts.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSimilarProducts.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Null until addToBookmark is first called.
     */
    private val _statusAddToBookmark = MutableLiveData<NetworkStatus>()
    val statusAddToBookmark: LiveData<NetworkStatus>
        get() = _statusAddToBookmark

    private val _resultBodyAddToBookmark = MutableLiveData<AddToBookmarkModel?>()
    val resultBodyAddToBookmark: LiveData<AddToBookmarkModel?>
        get() = _resultBodyAddToBookmark

    private val _errorBodyAddToBookmark = MutableLiveData<ErrorModel?>()
    val errorBodyAddToBookmark: LiveData<ErrorModel?>
        get() = _errorBodyAddToBookmark

    /**
     * Sends the product id as post_id to the profile service's bookmark endpoint with the shared
     * headers. It reports through the bookmark LiveData using the same status mapping as
     * getSimilarProduct.
     */
    fun addToBookmark(productId: Int) {
        coroutineScope.launch {
            try {
                _statusAddToBookmark.value = NetworkStatus.LOADING
                // The request map has one entry; for example, productId 42 gives {post_id=42}.
                val params = HashMap<String, Int>()
                params["post_id"] = productId
                val service = AppApi.profileService
                val response = service.addToBookmark(
                    params = params,
                    header = AppConfigs.setHeaders()
                )
                // After a non-2xx response this is null, replacing any earlier AddToBookmarkModel.
                _resultBodyAddToBookmark.value = response.body()
                if (response.isSuccessful) {
                    _statusAddToBookmark.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyAddToBookmark.value = GetResponseErrorBody(errorBody).error
                    _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyAddToBookmark.value = GetResponseErrorBody(errorBody).error
                    _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusAddToBookmark.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusAddToBookmark.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Null until checkUserAccess is first called.
     */
    private val _statusCheckUserAccess = MutableLiveData<NetworkStatus>()
    val statusCheckUserAccess: LiveData<NetworkStatus>
        get() = _statusCheckUserAccess

    private val _resultBodyCheckUserAccess = MutableLiveData<CheckUserAccessModel?>()
    val resultBodyCheckUserAccess: LiveData<CheckUserAccessModel?>
        get() = _resultBodyCheckUserAccess

    private val _errorBodyCheckUserAccess = MutableLiveData<ErrorModel?>()
    val errorBodyCheckUserAccess: LiveData<ErrorModel?>
        get() = _errorBodyCheckUserAccess

    /**
     * Uses the same request shape as addToBookmark, one post_id entry plus the shared headers, but
     * calls checkUserAccess. Its outcome appears only in the CheckUserAccess LiveData.
     */
    fun checkUserAccess(productId: Int) {
        coroutineScope.launch {
            try {
                _statusCheckUserAccess.value = NetworkStatus.LOADING
                val params = HashMap<String, Int>()
                params["post_id"] = productId
                val service = AppApi.profileService
                val response = service.checkUserAccess(
                    params = params,
                    header = AppConfigs.setHeaders()
                )
                // This value is null after any non-2xx response, so code that decides access from
                // it should wait for DONE.
                _resultBodyCheckUserAccess.value = response.body()
                if (response.isSuccessful) {
                    _statusCheckUserAccess.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyCheckUserAccess.value = GetResponseErrorBody(errorBody).error
                    _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyCheckUserAccess.value = GetResponseErrorBody(errorBody).error
                    _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusCheckUserAccess.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusCheckUserAccess.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Null until ratingProduct is first called.
     */
    private val _statusRateProduct = MutableLiveData<NetworkStatus>()
    val statusRateProduct: LiveData<NetworkStatus>
        get() = _statusRateProduct

    private val _resultBodyRateProduct = MutableLiveData<RatingModel?>()
    val resultBodyRateProduct: LiveData<RatingModel?>
        get() = _resultBodyRateProduct

    private val _errorBodyRateProduct = MutableLiveData<ErrorModel?>()
    val errorBodyRateProduct: LiveData<ErrorModel?>
        get() = _errorBodyRateProduct

    /**
     * Sends the product id and the rating together in one Float-valued map, so the id travels as a
     * float.
     */
    fun ratingProduct(productId: Int, rate: Float) {
        coroutineScope.launch {
            try {
                _statusRateProduct.value = NetworkStatus.LOADING
                val params = HashMap<String, Float>()
                // A Float holds every integer exactly only up to 16,777,216. So 42 becomes 42.0
                // unchanged, while larger ids are rounded to a nearby float value.
                params["post_id"] = productId.toFloat()
                // No range check is made on rate here. If the server answers 400, its error body
                // is parsed into errorBodyRateProduct.
                params["rate"] = rate
                val service = AppApi.profileService
                val response = service.rateProduct(
                    params = params,
                    header = AppConfigs.setHeaders()
                )
                _resultBodyRateProduct.value = response.body()
                if (response.isSuccessful) {
                    _statusRateProduct.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyRateProduct.value = GetResponseErrorBody(errorBody).error
                    _statusRateProduct.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyRateProduct.value = GetResponseErrorBody(errorBody).error
                    _statusRateProduct.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusRateProduct.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusRateProduct.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusRateProduct.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusRateProduct.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusRateProduct.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Null until retrieveProduct is first called.
     */
    private val _statusRetrieveProduct = MutableLiveData<NetworkStatus>()
    val statusRetrieveProduct: LiveData<NetworkStatus>
        get() = _statusRetrieveProduct

    private val _resultBodyRetrieveProduct = MutableLiveData<ProductModel?>()
    val resultBodyRetrieveProduct: LiveData<ProductModel?>
        get() = _resultBodyRetrieveProduct

    private val _errorBodyRetrieveProduct = MutableLiveData<ErrorModel?>()
    val errorBodyRetrieveProduct: LiveData<ErrorModel?>
        get() = _errorBodyRetrieveProduct

    /**
     * Fetches one product by id from the WooCommerce products service, using the same params as
     * getSimilarProduct. It reports through the RetrieveProduct LiveData.
     */
    fun retrieveProduct(productId: Int) {
        coroutineScope.launch {
            try {
                _statusRetrieveProduct.value = NetworkStatus.LOADING
                val service = WoocommerceApi.productsService
                val response = service.getProductById(
                    id = productId,
                    params = AppConfigs.setHeadersForWoocammerce()
                )
                // For an unknown id that returns 404, this becomes null and the status
                // SERVER_ERROR_404, with no error body parsed.
                _resultBodyRetrieveProduct.value = response.body()
                if (response.isSuccessful) {
                    _statusRetrieveProduct.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyRetrieveProduct.value = GetResponseErrorBody(errorBody).error
                    _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyRetrieveProduct.value = GetResponseErrorBody(errorBody).error
                    _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusRetrieveProduct.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusRetrieveProduct.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * Null until getProductAuthor is first called.
     */
    private val _statusProductAuthor = MutableLiveData<NetworkStatus>()
    val statusProductAuthor: LiveData<NetworkStatus>
        get() = _statusProductAuthor

    private val _resultBodyProductAuthor = MutableLiveData<PostAuthorModel?>()
    val resultBodyProductAuthor: LiveData<PostAuthorModel?>
        get() = _resultBodyProductAuthor

    private val _errorBodyProductAuthor = MutableLiveData<ErrorModel?>()
    val errorBodyProductAuthor: LiveData<ErrorModel?>
        get() = _errorBodyProductAuthor

    /**
     * The only request in this class that goes to the post service rather than the profile or
     * products service. It sends {post_id=productId} with the shared headers.
     */
    fun getProductAuthor(productId: Int) {
        coroutineScope.launch {
            try {
                _statusProductAuthor.value = NetworkStatus.LOADING
                val params = HashMap<String, Int>()
                params["post_id"] = productId
                val service = AppApi.postService
                val response = service.getProductAuthor(
                    params = params,
                    header = AppConfigs.setHeaders()
                )
                // A PostAuthorModel is stored only for a 2xx reply; any other reply leaves null
                // here.
                _resultBodyProductAuthor.value = response.body()
                if (response.isSuccessful) {
                    _statusProductAuthor.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyProductAuthor.value = GetResponseErrorBody(errorBody).error
                    _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    val errorBody = response.errorBody()!!.string()
                    _errorBodyProductAuthor.value = GetResponseErrorBody(errorBody).error
                    _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusProductAuthor.value = NetworkStatus.SERVER_ERROR
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusProductAuthor.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusProductAuthor.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     * Called when the owner is finished with this ViewModel. Cancelling the Job cancels every
     * coroutine launched from coroutineScope, including requests still waiting for a response.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
