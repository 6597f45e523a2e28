/*
 * Shows a searchable list of product categories loaded through an activity-scoped ViewModel, with
 * empty, error and retry states. onCreateView sends the request only on first creation, then
 * observes the ViewModel's status. DONE reads resultBody and shows either the empty layout or the
 * list with its search box. Each error shows the no-connection layout, whose retry button sends
 * the same request again. Scrolling slides the activity's bottom navigation and membership button
 * away or back, tracked in isBottomNavigationShow, and colors come from a stored accent string.
 */
package ir.ixsanex.ui.main.fragments.ProductCategoryFragment

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductCategoryAdapter
import ir.ixsanex.databinding.FragmentProductCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity.Companion.fabMembership
import ir.ixsanex.ui.main.MainActivity.MainActivity.Companion.mlmBottomNavigation

class ProductCategoryFragment : Fragment() {

    /**
     * Scoped to the activity, so the ViewModel and its last result outlive this fragment's view
     * and are shared with anything else in the activity that asks for the same class.
     */
    private val viewModel: ProductCategoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ProductCategoryViewModel::class.java)
    }

    private lateinit var mContext: Context
    private lateinit var adapter: ProductCategoryAdapter
    /**
     * True while the bottom navigation is on screen; only showHideBottomNavigation flips it, so a
     * steady scroll in one direction starts just one animation.
     */
    private var isBottomNavigationShow = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the first creation sends the request. A restored fragment relies on the result the
        // ViewModel still holds.
        binding = FragmentProductCategoryBinding.inflate(inflater, container, false)
        if (savedInstanceState == null) {

            val inputs = GetCategoryInputs(
                "", "product_category"
            )
            viewModel.getProductCategory(inputs)

        }

        // The observer must be registered after the binding is inflated, because its handlers
        // write to binding views; LiveData hands the latest status to a new observer, so a
        // recreated view renders again from the held result.
        observeRequest()
        applyColors()
        return binding?.root
    }

    private fun observeRequest() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Any
        // status other than LOADING first makes the progress bar invisible, then the branch below
        // picks the layout.
        viewModel.status.observe(viewLifecycleOwner, { networkStatus ->
            if (networkStatus != NetworkStatus.LOADING) showProgressBar(false)
            when (networkStatus) {
                (NetworkStatus.DONE) -> {
                    // A null response and a null or empty data list both lead to the empty state;
                    // for example, data = [] calls showEmptyResult, while a list with three items
                    // builds the adapter.
                    val response = (viewModel.resultBody.value) as ProductCategoryModel?
                    if (response?.data.isNullOrEmpty()) {
                        showEmptyResult()
                    } else {
                        setupRecyclerView()
                    }
                }
                (NetworkStatus.ERROR) -> {
                    // Each server or general error shows a snackbar with its own message and then
                    // the same retry layout; INTERNET_ERROR shows only the layout, without a
                    // snackbar.
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                (NetworkStatus.SERVER_ERROR_401) -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                (NetworkStatus.SERVER_ERROR_400) -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                (NetworkStatus.SERVER_ERROR_404) -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }

                (NetworkStatus.SERVER_ERROR_500) -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                (NetworkStatus.SERVER_ERROR) -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                (NetworkStatus.INTERNET_ERROR) -> showNoConnectionError()
                else -> {}
            }
        })
    }


    private fun setupRecyclerView() {
        // Reached only from the DONE branch after data was found non-empty, which is what the !!
        // on data relies on.
        val response = (viewModel.resultBody.value) as ProductCategoryModel?
        adapter = ProductCategoryAdapter(mContext, response?.data!!)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.visibility = VISIBLE
        binding?.cardViewSearch?.visibility = VISIBLE
        // Safe to call on every DONE delivery, because the old watcher is detached first, so the
        // search box filters only the newest adapter.
        addQueryTextListener()

        // setOnScrollChangeListener replaces any previous listener, so repeated setups do not
        // stack listeners.
        binding?.layout?.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(
                p0: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Down
                if (scrollY > oldScrollY && isBottomNavigationShow) {
                    // Passing true hides the bar. For example, scrollY 120 after 100 hides it
                    // once; later downward steps are ignored until an upward step shows it again.
                    showHideBottomNavigation(true)
                }
                // Up
                if (scrollY < oldScrollY && !isBottomNavigationShow) {
                    showHideBottomNavigation(false)
                }
            }
        })
    }

    /**
     * isShowing = true means hide. With a bar height of 168 px, the bar moves down 168 over 300 ms
     * and the button moves down 218 over 600 ms, so the button clears the bottom edge too.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            //hide bottom navigation
            mlmBottomNavigation.animate()
                ?.translationY(mlmBottomNavigation.height.toFloat())?.duration = 300
            fabMembership.animate()
                ?.translationY(mlmBottomNavigation.height.toFloat() + 50f)?.duration = 600
        } else {
            // Both views return to a translation of 0, which puts them back where the layout
            // placed them.
            isBottomNavigationShow = true
            //show bottom navigation
            mlmBottomNavigation.animate()
                ?.translationY(0f)?.duration = 300
            fabMembership.animate()
                ?.translationY(0f)?.duration = 600
        }
    }

    /**
     * True hides every content and state layout and shows the spinner. False only makes the
     * spinner INVISIBLE, keeping its space, and leaves the caller to show the right layout.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding?.recyclerView?.visibility = GONE
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = GONE
            binding?.cardViewSearch?.visibility = GONE
            binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = GONE
            binding?.progressbar?.visibility = VISIBLE
        } else {
            binding?.progressbar?.visibility = INVISIBLE
        }
    }

    /**
     * The retry listener is set again on each error, replacing the old one. A click brings back
     * the spinner and sends the same request as onCreateView; its outcome returns through the
     * status observer.
     */
    private fun showNoConnectionError() {
        binding?.progressbar?.visibility = GONE
        binding?.recyclerView?.visibility = GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = VISIBLE
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            showProgressBar(true)
            val inputs = GetCategoryInputs(
                "", "product_category"
            )
            viewModel.getProductCategory(inputs)
        }
    }

    /**
     * Shows the empty layout in place of the list when the loaded category list has no entries.
     */
    private fun showEmptyResult() {
        binding?.progressbar?.visibility = GONE
        binding?.recyclerView?.visibility = GONE
        binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = VISIBLE
    }

    private fun addQueryTextListener() {
        // Detaches the previous watcher so edits are not handled once per earlier setup.
        queryTextWatcher?.let { binding?.searchView?.removeTextChangedListener(it) }
        queryTextWatcher =
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Both onTextChanged and afterTextChanged pass the current text to the
                    // adapter's filter, so each edit starts two filter requests.
                    adapter.filter.filter(s)

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    adapter.filter.filter(s)
                }
            }
        binding?.searchView?.addTextChangedListener(queryTextWatcher)
    }

    private fun applyColors() {

        // COLOR_ACCENT must hold a string that Color.parseColor accepts, such as #FF5722, because
        // it is parsed three times below.
        val colorPrimary = Prefs.getString(mContext, "COLOR_ACCENT")
        // The mask keeps only the night bits of uiMode. Night mode tints the view with a fixed
        // gray; day and undefined modes use the accent.
        val nightModeFlags: Int =
            mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        binding?.errorNoConnection?.tryAgain?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimary))

        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.view?.setColorFilter(
                    ContextCompat.getColor(mContext, R.color.colorGrayBlur)
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.view?.setColorFilter(Color.parseColor(colorPrimary))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.view?.setColorFilter(Color.parseColor(colorPrimary))
            }
        }

        // The spinner is tinted with the same accent color as the retry button.
        binding?.progressbar?.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimary))
    }

    /**
     * The binding belongs to this fragment's current view and is cleared when that view is destroyed.
     */
    private var binding: FragmentProductCategoryBinding? = null
    /**
     * Kept in a field so addQueryTextListener can remove the current watcher before it attaches a
     * new one.
     */
    private var queryTextWatcher: TextWatcher? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is gone; code that reaches views through binding?. then does
        // nothing until the next onCreateView.
        binding = null
    }


}
