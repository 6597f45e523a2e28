/*
 * Shows a transactions list in a bottom sheet that opens expanded to the activity's height.
 * onCreateView inflates the binding, tints the controls from a stored accent color, attaches the
 * paged adapter and then subscribes to the view model's list and paging-state LiveData. Each
 * paging state switches which of the list, progress bar, empty layout and no-connection layout is
 * visible, with a toast for most error states. The retry button invalidates the current data
 * source to start a new load. mContext is set in onAttach and must exist before onCreateView,
 * because the adapter and color setup both read it.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsBuyBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsBuyFragment : BottomSheetDialogFragment() {
    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetTransactionsBuyBinding
    /**
     * Created on first access, which happens in observeRequest; ViewModelProvider scopes it to
     * this fragment and builds it through the factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            TransactionsViewModelFactory(8)
        ).get(TransactionsViewModel::class.java)
    }
    private lateinit var adapter: TransactionsPagedListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs when the dialog is shown: it finds the Material sheet container, forces the
        // expanded state and sets the sheet height to the activity decor view's measured height (0
        // when there is no activity), so the sheet fills the window instead of stopping at peek
        // height. The !! throws if the container id is not found.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            val height =
                    activity?.getWindow()?.decorView?.measuredHeight ?: 0
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = height
            bottomSheet.layoutParams = layoutParams
        }
        // Order matters: binding must exist before colors and the list are set up, and the adapter
        // must exist before the observers, which call it.
        binding = BottomSheetTransactionsBuyBinding.inflate(inflater, container, false)
        applyColors()
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        // Null lists are skipped; each new PagedList replaces the one the adapter holds.
        viewModel.dataItem.observe(this, {
            it?.let { adapter.submitList(it) }
        })
        viewModel.getState().observe(this, {
            // Any state other than LOADING first hides the progress bar (INVISIBLE), then the
            // branch below adjusts layouts. Example: DONE_EMPTY makes it INVISIBLE here, then
            // listIsEmpty(true) sets it GONE and shows the empty layout.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it)
                    listIsEmpty(false)
                }
                // DONE and LOADING_NEXT_PAGE only pass the state to the adapter and leave
                // visibility unchanged.
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it)
                }
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                // Error states toast a matching message and then show the no-connection layout;
                // INTERNET_ERROR shows the layout with no toast, and LOADING falls to else.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(mContext,getString(R.string.there_is_a_problem_please_try_agian), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_401), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_400), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext,getString(R.string.server_error_please_try_again), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })

    }

    private fun setupRecyclerView() {
        // The list is made visible at once, before any data arrives.
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = VISIBLE

    }

    /**
     * The click listener is set again on every error, replacing the previous one. Retry shows the
     * progress bar and invalidates the current list's data source so a new load starts; if no list
     * has arrived yet, the value is null and nothing reloads.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            this.showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
        }

    }

    /**
     * true hides every other layout; false only makes the bar INVISIBLE, keeping its space, and
     * leaves the other layouts to the caller.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = VISIBLE
        } else {
            binding.recyclerView.visibility = VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        val mainColor = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor throws IllegalArgumentException if the stored string is not in a format
        // it accepts, such as #RRGGBB.
        binding.errorNoConnection.tryAgain.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(mainColor))
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
    }

}
