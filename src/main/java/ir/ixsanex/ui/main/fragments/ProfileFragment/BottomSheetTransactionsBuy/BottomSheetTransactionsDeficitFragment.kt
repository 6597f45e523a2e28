/*
 * Shows a paged list of transactions in a bottom sheet that opens expanded to the window's height.
 * A view model built with factory argument 7 supplies two LiveData streams: paged lists, which go
 * to the adapter, and a paging state, which picks whether the list, progress bar, empty view or
 * no-connection view is visible. The context saved in onAttach is used by the adapter, toasts and
 * colors, so onAttach must run before onCreateView. Retry invalidates the data source behind the
 * current list and shows the progress bar until a new state arrives.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsDeficitBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsDeficitFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetTransactionsDeficitBinding
    /**
     * Lazy, so the provider is first reached in observeRequest, after the fragment is attached; 7
     * is passed to the factory unchanged.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, TransactionsViewModelFactory(7)).get(
            TransactionsViewModel::class.java
        )
    }
    private lateinit var adapter: TransactionsPagedListAdapter
    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Expand the sheet to the full window height once it is shown
        dialog?.setOnShowListener {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; the !!
            // below throws if the sheet container is not found.
            val d = it as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from<View?>(bottomSheetInternal!!).state =
                BottomSheetBehavior.STATE_EXPANDED
            // Null when the fragment has no activity or window, in which case the sheet height
            // becomes 0.
            val height = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheetInternal.layoutParams
            layoutParams.height = height ?: 0
            bottomSheetInternal.layoutParams = layoutParams
        }
        binding = BottomSheetTransactionsDeficitBinding.inflate(inflater, container, false)
        applyColors()
        // Must come before observeRequest, which submits lists to the lateinit adapter created
        // here.
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        val currentSearch = viewModel.dataItem
        // Bound to the fragment's own lifecycle; null lists are skipped, so the adapter keeps its
        // last list.
        currentSearch.observe(this, Observer {
            if (it != null){
                adapter.submitList(it)
            }
        })
        viewModel.getState().observe(this, Observer {
            // Every state except LOADING makes the progress bar INVISIBLE first; for DONE_EMPTY,
            // listIsEmpty then changes it to GONE.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatusPaging.DONE -> {
                    adapter.setState(NetworkStatusPaging.DONE)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(NetworkStatusPaging.DONE_LOADED)
                    listIsEmpty(false)
                }
                // Unlike the other success states, this one leaves the adapter's state unchanged.
                NetworkStatusPaging.DONE_EMPTY -> listIsEmpty(true)
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                }
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    showNoConnectionError()
                }
                // The only error that shows the no-connection view without a toast.
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Each error sets the listener again, replacing the one set before.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // If the LiveData holds no list yet, this does nothing, but the progress bar stays
            // visible.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    /**
     * Showing hides every other view; hiding only sets the progress bar INVISIBLE and leaves the
     * others as they are.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Both branches set the progress bar to GONE, so an empty or loaded result drops its reserved
     * space.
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
        // The stored value must be a color string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise the next line throws IllegalArgumentException and the view is never created.
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
    }
}
