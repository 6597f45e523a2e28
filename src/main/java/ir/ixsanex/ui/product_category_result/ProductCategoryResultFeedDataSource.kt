/*
 * Loads products from the WooCommerce products service page by page for a paged list, using fixed
 * filter values given at construction. loadInitial fetches page 1 and hands on 1 as the next key;
 * each loadAfter fetches key + 1 and passes that on, so pages 2, 3 and so on follow. Both loads
 * run in a coroutine on the main dispatcher and report progress and failures through _status, with
 * parsed error bodies for 400 and 401 going to errorBody. The coroutine job is cancelled once the
 * source is invalidated.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductCategoryResultFeedDataSource(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String,
    val slug: String
) : PageKeyedDataSource<Int, ProductModel>() {
    /**
     * _meta gets the first page's items after each successful initial load.
     */
    val _meta = MutableLiveData<List<ProductModel>>()
    val _status = MutableLiveData<NetworkStatusPaging>()

    // Kept per data source, so each new list starts able to load its second page.
    private var IS_LAST_PAGE = false

    /**
     * Owns every load coroutine of this source; cancelling it stops loads still running.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // When paging invalidates this source, pending requests are cancelled so their results
        // don't reach a list that has been replaced.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    companion object {
        /**
         * Next key handed on by loadInitial; nothing shown changes it, so it stays 1 and the first
         * loadAfter asks for page 2.
         */
        private var LAST_PAGE = 1
    }

    /**
     * postValue lets this be called from any thread; the value reaches observers later on the main
     * thread.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }

    private fun updateMeta(meta: List<ProductModel>) {
        this._meta.postValue(meta)
    }

    private val _response = MutableLiveData<List<ProductModel>>()

    val response: LiveData<List<ProductModel>>
        get() = _response

    private val _errorBody = MutableLiveData<ErrorModel>()

    /**
     * Set only for 400 and 401 replies, from the parsed error body.
     */
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    /**
     * Always requests page 1 with per_page items, ignoring the key and size in params.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProductModel>) {
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                val service = WoocommerceApi.productsService
                val headerSection: MutableMap<String, String> = AppConfigs.setHeadersForWoocammerce()
                val response = service.getProducts(1, per_page, category, search, tag, min_price, max_price, slug, headerSection)
                if (response.isSuccessful) {
                    // Previous key null means there is no page before this one; a null body throws
                    // at the !! and is reported as ERROR by the catch.
                    callback.onResult(response.body()!!, null, LAST_PAGE)
                    if (response.body().isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // A first page shorter than per_page items counts as the
                    // last one, and loadAfter stops fetching.
                    if (response.body()!!.size < per_page) {
                        IS_LAST_PAGE = true
                    }
                    updateMeta(response.body()!!)
                } else {
                    // Inside the coroutine on the main dispatcher, so these branches may set
                    // values directly.
                    if (response.code() == 400) {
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
                }
            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    /**
     * Example: with key 1 from loadInitial it requests page 2 and passes 2 on, so the next call
     * requests page 3.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductModel>) {
        if (!IS_LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val service = WoocommerceApi.productsService
                    val headerSection: MutableMap<String, String> = AppConfigs.setHeadersForWoocammerce()
                    val response =
                        service.getProducts(
                            params.key + 1,
                            per_page,
                            category,
                            search,
                            tag,
                            min_price,
                            max_price,
                            slug,
                            headerSection
                        )
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        // The new key is the page just fetched, the base for the next loadAfter.
                        callback.onResult(response.body()!!, params.key + 1)
                    } else {
                        if (response.code() == 400) {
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
                    }
                } catch (t: Throwable) {
                    if (t is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            // Once the first page came back short, no request is made and the callback is not
            // called, so the list gets no more items.
            updateState(NetworkStatusPaging.DONE)
        }
    }


    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductModel>
    ) {
        // Only forward paging is supported
    }

}
