/*
 * Shows a paged list of purchased plans inside a bottom sheet. It switches between a progress bar,
 * the list, an empty-result layout and a no-connection layout. onCreateView inflates the binding,
 * tints views and attaches the adapter, then subscribes to the view model's two LiveData streams.
 * Paged lists go straight to the adapter, while status values choose the visible layout and may
 * show a toast. The retry button invalidates the current data source.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.PlansHistoryPagedListAdapter
import ir.ixsanex.databinding.BottomSheetPlansPurchaseHistoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class BottomSheetPlansPurchasedHistoryFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetPlansPurchaseHistoryBinding
    /**
     * Captured in onAttach, which runs before onCreateView, so applyColors, the adapter and the
     * toasts can all use it.
     */
    private lateinit var mContext: Context

    /**
     * Built on first access, in observeRequest, and scoped to this fragment through
     * ViewModelProvider, so it survives configuration changes.
     */
    private val viewModel: PlansHistoryViewModel by lazy {
        val viewModelFactory = PlansHistoryViewModelFactory()
        ViewModelProvider(this, viewModelFactory).get(PlansHistoryViewModel::class.java)
    }

    /**
     * Assigned in setupRecyclerView; observeRequest must run after that, since its observers call
     * into this adapter.
     */
    private lateinit var adapter: PlansHistoryPagedListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetPlansPurchaseHistoryBinding.inflate(inflater, container, false)

        // Order matters: the binding must exist before applyColors and setupRecyclerView touch its
        // views, and the adapter must exist before observers deliver data to it.
        applyColors()

        setupRecyclerView()
        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // Null lists are ignored; each non-null list replaces the adapter's current one.
        viewModel.dataItem.observe(this, Observer {
            if (it != null)
                adapter.submitList(it)
        })

        viewModel.state.observe(this, Observer {

            // Any status other than LOADING makes the progress bar invisible, including statuses
            // the when below ignores; for example, DONE_LOADED hides it before the list is shown.
            if (it != NetworkStatusPaging.LOADING)
                showProgressBar(false)

            when (it) {

                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    // This branch matched a non-null constant, so the !! cannot throw here.
                    adapter.setState(it!!)
                }

                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it!!)
                    // The adapter gets the status first, then the list is revealed and the empty
                    // layout hidden.
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it!!)
                }

                NetworkStatusPaging.DONE_EMPTY -> {
                    // Unlike the other done states, this one is not passed to the adapter.
                    listIsEmpty(true)
                }

                NetworkStatusPaging.ERROR -> {
                    // Each request or server error shows a toast with its own message, then the
                    // same no-connection layout with a retry button.
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.INTERNET_ERROR -> {
                    // A lost connection shows only the error layout, with no toast.
                    showNoConnectionError()
                }

                else -> {}
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = PlansHistoryPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isVisible = true
    }

    private fun showNoConnectionError() {

        binding.progressbar.isGone = true
        binding.recyclerView.isGone = true
        binding.errorNoConnection.layoutErrorNoConnection.isVisible = true

        // setOnClickListener replaces any earlier listener, so repeated errors do not stack retry
        // handlers; retry shows the spinner and invalidates the current list's data source, doing
        // nothing if no list has arrived yet.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        // true clears the list and both error layouts so only the spinner shows; false only makes
        // the spinner invisible, keeping its space, and leaves other views for later status
        // handling.
        if (isShowing) {
            binding.recyclerView.isGone = true
            binding.errorNoConnection.layoutErrorNoConnection.isGone = true
            binding.errorEmptyResult.layoutErrorEmpty.isGone = true
            binding.progressbar.isVisible = true
        } else
            binding.progressbar.isInvisible = true
    }

    /**
     * Switches between the empty-result layout and the list; the spinner is removed in both cases.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.isGone = true
            binding.progressbar.isGone = true
            binding.errorEmptyResult.layoutErrorEmpty.isVisible = true
        } else {
            binding.recyclerView.isVisible = true
            binding.progressbar.isGone = true
            binding.errorEmptyResult.layoutErrorEmpty.isGone = true
        }
    }

    private fun applyColors() {

        val colorPrimary = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor throws IllegalArgumentException when the stored text is not a form it
        // accepts, such as #RRGGBB or #AARRGGBB.
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))

    }

}
