/*
 * Shows the list of post categories fetched through a view model shared with the activity, with
 * loading, empty and error states, a search box, and hiding of the main activity's bottom
 * navigation on scroll. onCreateView inflates once, sends the category request, tints views with
 * the stored accent color and subscribes to the status LiveData. Each status update then decides
 * which state views are visible. The binding and the bottom-navigation flag live in the companion
 * object, so every instance shares them and they outlive view recreation until onDestroy clears
 * the binding. A successful non-empty result builds the adapter and attaches the search and scroll
 * listeners.
 */
package ir.ixsanex.ui.main.fragments.PostCategoryFragment

import android.app.SearchManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ir.ixsanex.R
import ir.ixsanex.adapter.PostCategoryAdapter
import ir.ixsanex.databinding.FragmentPostCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

class PostCategoryFragment : Fragment() {

    private lateinit var mContext: Context
    private lateinit var adapter: PostCategoryAdapter
    companion object {
        /**
         * Held in the companion object, so the view outlives this fragment's view; later
         * onCreateView calls reuse it instead of inflating again until the fragment is destroyed.
         */
        private var binding: FragmentPostCategoryBinding? = null
        /**
         * True while the bottom bar sits at its resting position. It lets the scroll listener
         * animate only when the scroll direction flips, not on every scroll tick.
         */
        private var isBottomNavigationShow = true
    }

    /**
     * Scoped to the activity, so the same instance, with its status and last result, survives this
     * fragment being recreated. Its first access needs the fragment attached, because
     * requireActivity throws otherwise.
     */
    private val viewModel: PostCategoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PostCategoryViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for snackbars, prefs, the adapter and system services; any use before onAttach
        // would throw because the field is lateinit.
        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared binding makes the next instance inflate again and send a fresh
        // category request.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first creation, or the first one after onDestroy, inflates and requests data.
        // Coming back to the fragment reuses the old view and the result already held by the view
        // model.
        if (binding == null) {
            binding = FragmentPostCategoryBinding.inflate(inflater, container, false)
            viewModel.getPostCategory(
                GetCategoryInputs(
                    "", "category"
                )
            )
        }
        applyColors()
        // The observer is bound to the view lifecycle and re-added for each new view. LiveData
        // redelivers the current status, so a DONE status rebuilds the list on return.
        observeRequest()
        return binding?.root
    }

    private fun observeRequest() {
        viewModel.status.observe(viewLifecycleOwner) {
            // Every status other than LOADING hides the spinner with INVISIBLE, so it still keeps
            // its layout space.
            if (it != NetworkStatus.LOADING) showProgressBar(false)

            when (it) {
                NetworkStatus.DONE -> {
                    // A null body, null data or an empty list all lead to the empty state.
                    if (viewModel.resultBody.value?.data.isNullOrEmpty()) {
                        showEmptyResult()
                    } else {
                        setupRecyclerView()
                    }
                }
                // ERROR and each server-error case show a snackbar with a matching message, then
                // the no-connection layout with its retry button. INTERNET_ERROR shows only the
                // layout.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        // The not-null assertion holds because this is reached only after the isNullOrEmpty check
        // in the DONE branch.
        adapter =
            PostCategoryAdapter(mContext, viewModel.resultBody.value?.data!!)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.visibility = View.VISIBLE

        binding?.cardViewSearch?.visibility = View.VISIBLE
        addQueryTextListener(binding?.searchView!!)

        // Scrolling down while the bar is shown hides it, and scrolling up while it is hidden
        // restores it. For example, scrollY 120 after 100 hides the bar; 90 after 100 brings it
        // back.
        binding?.layout?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY && isBottomNavigationShow) {
                showHideBottomNavigation(true)
            }
            if (scrollY < oldScrollY && !isBottomNavigationShow) {
                showHideBottomNavigation(false)
            }
        })
    }

    /**
     * True slides the bar down by its own height over 300 ms and the FAB down by that height plus
     * 50 over 600 ms. For a bar 150 px high, the bar moves to 150 and the FAB to 200. False
     * returns both to 0.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            MainActivity.mlmBottomNavigation.animate()
                .translationY(MainActivity.mlmBottomNavigation.height.toFloat()).setDuration(300)
            MainActivity.fabMembership.animate()
                ?.translationY(MainActivity.mlmBottomNavigation.height.toFloat() + 50)
                ?.setDuration(600)
        } else {
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation.animate()?.translationY(0f)?.setDuration(300)
            MainActivity.fabMembership.animate()
                ?.translationY(0f)
                ?.setDuration(600)
        }
    }

    /**
     * True clears the list, both error layouts and the search card and shows the spinner. False
     * only hides the spinner and leaves the other views as they are.
     */
    private fun showProgressBar(isShow: Boolean) {
        if (isShow) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.cardViewSearch?.visibility = View.GONE
            binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.GONE
            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.INVISIBLE
        }
    }

    private fun showNoConnectionError() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        // The listener is set again each time this runs. It shows the spinner and repeats the same
        // request, and the result comes back through the status observer.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            showProgressBar(true)
            viewModel.getPostCategory(
                GetCategoryInputs(
                    "", "category"
                )
            )
        }
    }

    /**
     * The search card's visibility is left as it was.
     */
    private fun showEmptyResult() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.VISIBLE
    }

    private fun addQueryTextListener(searchView: SearchView) {
        val searchManager =
            mContext.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Links the search view to the searchable configuration of the hosting activity.
        searchView.setSearchableInfo(
            searchManager
                .getSearchableInfo(requireActivity().componentName)
        )
        searchView
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Creates a PostCategoryResultActivity object and calls its start with the query
                // passed twice and 1. Returning true marks the submit as handled.
                override fun onQueryTextSubmit(query: String): Boolean {
                    val intent = PostCategoryResultActivity()
                    intent.start(
                        requireActivity(), query, query, 1
                    )
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Returning false leaves default handling to SearchView, so typing does not
                    // filter the shown list.
                    return false
                }
            })
    }

    private fun applyColors() {
        // The accent color is stored as a string and passed to Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        val nightMode = mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        binding?.errorNoConnection?.tryAgain?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        // Light and undefined modes tint the view with the accent color; dark mode uses the gray
        // color resource instead.
        when (nightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                //light mode
                binding?.view?.setColorFilter(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                //dark mode
                binding?.view?.setColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGrayBlur
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.view?.setColorFilter(Color.parseColor(colorAccent))
            }
        }
        // The spinner gets the same accent tint as the retry button.
        binding?.progressbar?.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

}
