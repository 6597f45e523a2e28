/*
 * Shows a paged list of transactions in a full-height bottom sheet, with separate layouts for the
 * list, a progress bar, an empty result and a no-connection error. onCreateView inflates the
 * binding, then runs applyColors, setupRecyclerView and observeRequest in that order, since all
 * three need the binding and observeRequest needs the adapter to exist. The ViewModel's paged list
 * feeds the adapter, and its paging state decides which layout is visible and which toast appears.
 * The retry button invalidates the current data source so that paging loads again.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.paging.PagedList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsMarketingBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory
import androidx.lifecycle.ViewModelProvider

class BottomSheetTransactionsMarketingFragment : BottomSheetDialogFragment() {


    private lateinit var binding: BottomSheetTransactionsMarketingBinding
    /**
     * Created on first use in observeRequest and scoped to this fragment, so the same instance is
     * returned across configuration changes; the factory always receives 2.
     */
    private val viewModel: TransactionsViewModel by lazy {
        ViewModelProvider(this, TransactionsViewModelFactory(2)).get(
            TransactionsViewModel::class.java
        )
    }

    /**
     * Set in onAttach, which runs before onCreateView, so setupRecyclerView and applyColors can
     * use it safely.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: TransactionsPagedListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Expand the sheet to the full height of the activity window once shown
        this.dialog?.setOnShowListener { dialog2: DialogInterface? ->
            val bottomSheetDialog = dialog2 as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            // The double bang throws if the dialog has no view with the design_bottom_sheet id.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
            val layoutParams = bottomSheet.layoutParams
            // If there is no activity or window, the height falls back to 0.
            layoutParams.height = activity?.window?.decorView?.measuredHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }
        binding =
            BottomSheetTransactionsMarketingBinding.inflate(inflater, container, false)
        applyColors()
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        // Null values are ignored; each non-null PagedList replaces the list the adapter is
        // showing.
        viewModel.dataItem.observe(this,
            { posts -> if (posts != null) adapter.submitList(posts) })

        viewModel.getState().observe(this, { state ->

            if (state != NetworkStatusPaging.LOADING)
                // Any state other than LOADING hides the spinner, so a spinner started by retry
                // stays up only while the first page loads.
                showProgressBar(false)
            when (state) {
                // LOADING_NEXT_PAGE, DONE and DONE_LOADED are passed to the adapter, but only
                // DONE_LOADED brings the list back, which undoes an earlier retry or empty layout.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(state)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(state)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(state)
                }
                NetworkStatusPaging.DONE_EMPTY -> {//چون اگر دصت ما خالی باشه باید به کاربر نشون بدیم که لیست مورد نظر خالی هست
                    // Unlike the other done states, DONE_EMPTY is not passed to the adapter.
                    listIsEmpty(true)
                }
                // Each error state shows its own toast and then the retry layout; INTERNET_ERROR
                // shows the layout without a toast.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {//ارور رو نشون میده
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = VISIBLE
    }

    /**
     * Runs on every error state, and each call replaces the previous click listener with an
     * identical one.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = GONE
        binding.recyclerView.visibility = GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = VISIBLE

        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // If no list has been delivered yet, value is null, and a click only shows the
            // progress bar.
            val value: PagedList<Item>? = viewModel.dataItem.value
            value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility =
                GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility =
                GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility =
                GONE

            binding.progressbar.visibility = VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, whereas the other hiding paths use GONE.
            binding.progressbar.visibility = INVISIBLE
        }
    }

    /**
     * True hides the list and the spinner behind the empty-result layout; false shows the list and
     * hides both the spinner and the empty layout.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = GONE
            binding.progressbar.visibility = GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = VISIBLE
        } else {
            binding.recyclerView.visibility = VISIBLE
            binding.progressbar.visibility = GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so the stored value must be in one of those
        // forms before the sheet opens.
        val colorPrimaryDark = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimaryDark))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimaryDark))
    }

}
