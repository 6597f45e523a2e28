/*
 * Shows the signed-in user's orders as a paged list inside a bottom sheet that opens fully
 * expanded. The attached context is stored first, because the lazily built view model, the adapter
 * and the colour setup all read it. onCreateView then creates the adapter and subscribes to two
 * view-model streams: new page lists go to the adapter, and each network state changes the
 * adapter's footer state and which view is visible (list, progress bar, empty layout or error
 * layout). The retry button and refreshData both show the progress bar and invalidate the current
 * list's data source so that loading starts again.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.OrdersPagedListAdapter
import ir.ixsanex.databinding.BottomSheetMyOrdersBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData

class BottomSheetMyOrdersFragment : BottomSheetDialogFragment(), RefreshData {
    private lateinit var binding: BottomSheetMyOrdersBinding
    private lateinit var mContext: Context
    private lateinit var adapter: OrdersPagedListAdapter
    /**
     * Built on first access in observeRequest, which runs after onAttach has set mContext. Reading
     * it earlier would throw, because the factory reads the stored user id through mContext.
     */
    private val viewModel: MyOrdersViewModel
            by lazy {
                val factory = MyOrdersViewModelFactory(
                        20, "", Prefs.getInteger(mContext, "USER_ID"))
                ViewModelProvider(this@BottomSheetMyOrdersFragment, factory)[MyOrdersViewModel::class.java]
            }
    private val viewModelCancelOrder: CancelOrderViewModel by lazy {
        ViewModelProvider(this@BottomSheetMyOrdersFragment)[CancelOrderViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must be set before onCreateView, since the view model factory, the adapter and
        // applyColors all use mContext.
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // When the dialog shows, the sheet is forced to the expanded state and its height is set
        // to the activity's decor view height. With no activity the height becomes 0.
        if (dialog != null)
            dialog!!.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val displayHeight = activity?.window?.decorView?.measuredHeight
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = displayHeight ?: 0
                bottomSheet.layoutParams = layoutParams
            }
        binding = BottomSheetMyOrdersBinding.inflate(inflater, container, false)
        // The adapter must exist before observeRequest, because both observers call it and it is
        // lateinit.
        setupRecyclerView()
        observeRequest()
        applyColors()
        return binding.root
    }

    private fun observeRequest() {
        viewModel.data.observe(this) {
            // Null values are skipped. Each new paged list is handed to the adapter to replace the
            // shown one.
            if (it != null)
                adapter.submitList(it)
        }
        viewModel.getState().observe(this) {
            // Every state except LOADING hides the spinner. After a retry or refresh, the spinner
            // therefore stays visible until the first non-loading state arrives.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                }
                // DONE_LOADED updates the footer and reveals the list. DONE only updates the
                // footer. DONE_EMPTY shows the empty layout without telling the adapter.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(NetworkStatusPaging.DONE_LOADED)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(NetworkStatusPaging.DONE)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.LOADING -> {
                }
                // Each error state shows its own long error toast and then switches to the retry
                // layout. INTERNET_ERROR shows only the layout, with no toast.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(mContext,
                            getString(R.string.there_is_a_problem_please_try_agian),
                            isError = true,
                            isLong = true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_401), isError = true, isLong = true)

                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_400), isError = true, isLong = true)

                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), isError = true, isLong = true)

                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), isError = true, isLong = true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again), isError = true, isLong = true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        adapter =
                OrdersPagedListAdapter(
                        mContext, this@BottomSheetMyOrdersFragment, childFragmentManager, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * The retry listener is set again on every error. A tap invalidates the source only if a list
     * has already been delivered; otherwise the spinner stays and nothing reloads.
     */
    private fun showNoConnectionError() {
        binding.apply {
            progressbar.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
            errorNoConnection.tryAgain.setOnClickListener {
                showProgressBar(true)
                viewModel.data.value?.dataSource?.invalidate()
            }
        }
    }

    /**
     * Showing hides the list, error and empty layouts. Hiding only makes the spinner INVISIBLE, so
     * it keeps its space, and leaves restoring the other views to listIsEmpty or
     * showNoConnectionError.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else
            binding.progressbar.visibility = View.INVISIBLE
    }

    /**
     * Switches between the list and the empty layout, and hides the spinner in both cases.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // The stored accent colour must be in a format Color.parseColor accepts, such as
        // "#RRGGBB". Otherwise parseColor throws while the view is being created.
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.progressbar.indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor(accentColor))
    }

    /**
     * Implements RefreshData, and the adapter is given this fragment as that callback. It behaves
     * like the retry button: show the spinner, then invalidate the current source if there is one.
     */
    override fun refreshData() {
        showProgressBar(true)
        viewModel.data.value?.dataSource?.invalidate()
    }
}
