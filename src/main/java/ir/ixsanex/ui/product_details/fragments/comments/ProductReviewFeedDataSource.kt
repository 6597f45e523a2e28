/*
 * Feeds a paged list of one product's reviews by fetching numbered pages from the WooCommerce
 * reviews service in a coroutine scope on the main thread. loadInitial asks for page 1 and hands
 * the paging library 1 as the next key. Each loadAfter then asks for key + 1 and passes that
 * number on. Progress and failures go out through _status, and parsed 400/401 bodies through
 * errorBody. Invalidating the source cancels its job.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductReviewFeedDataSource(val productId: Int) : PageKeyedDataSource<Int, ProductReviewsModelItem>() {


    private val _response = MutableLiveData<List<ProductReviewsModelItem>>()
    val response: LiveData<List<ProductReviewsModelItem>>
        get() = _response

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    // handle Pagination
    val _meta = MutableLiveData<List<ProductReviewsModelItem>>()

    /**
     * Public and mutable so the view model can switchMap onto it; it carries every loading, done
     * and error state of this source.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()


    /**
     * postValue hands the state to the main thread, so it is valid from any thread. The error
     * branches below assign value directly, which works because coroutineScope runs on
     * Dispatchers.Main.
     */
    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }


    private fun updateMeta(meta: List<ProductReviewsModelItem>) {
        this._meta.postValue(meta)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProductReviewsModelItem>) {
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                val response = WoocommerceApi.productsService.getProductReviews(1, productId, AppConfigs.setHeadersForWoocammerce())
                if (response.isSuccessful) {
                    // A null previous key means nothing comes before page 1, and LAST_PAGE (1)
                    // becomes the key loadAfter receives, so its first request is page 1 + 1 = 2.
                    callback.onResult(response.body()!!, null, LAST_PAGE)
                    if (response.body().isNullOrEmpty()) {

                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // 15 matches the view model's page size: a first page of, say, 9 reviews means
                    // there is no page 2, so loadAfter stops requesting.
                    if (response.body()!!.size < 15) {
                        IS_LAST_PAGE = true
                    }
                    updateMeta(response.body()!!)
                } else if (response.code() == 400) {
                    // Only 400 and 401 responses have their error body parsed and published; 404,
                    // 500 and other codes set a status alone.
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500
                } else {
                    _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                // Connection failures map to INTERNET_ERROR and any other throwable to ERROR.
                if (throwable is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }

        }


    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductReviewsModelItem>) {
        // Only loadInitial sets this flag; once it is set, no request is made and only DONE is
        // reported.
        if (!IS_LAST_PAGE) {
            coroutineScope.launch {

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    // params.key is the key handed on by the previous callback: 1 after the
                    // initial load, then each fetched page number, so requests go 2, 3, 4.
                    val response = WoocommerceApi.productsService.getProductReviews(params.key + 1, productId, AppConfigs.setHeadersForWoocammerce())
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(response.body()!!, params.key + 1)
                    } else if (response.code() == 400) {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (throwable: Throwable) {

                    if (throwable is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }

        } else {
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Left empty because loadInitial passes a null previous key, so the paging library never asks
     * for earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductReviewsModelItem>) {

    }


    // Kept per data source, so each new list starts able to load its second page.
    private var IS_LAST_PAGE: Boolean = false

    /**
     * Kept per instance, so the scope ends when this source is invalidated.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancelling the job when this source is invalidated stops a request still in flight from
        // delivering into a discarded callback.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances; it is only read, as the key
         * that follows the initial page.
         */
        private var LAST_PAGE = 1
    }


}
