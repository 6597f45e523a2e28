/*
 * Shows a bottom sheet with a paged list of transactions, loaded through a TransactionsViewModel
 * built with the argument 1. onCreateView inflates the binding, tints the retry button and
 * spinner, attaches the adapter and only then starts observing, because the observers push pages
 * and states into that adapter. The paged-list stream feeds the adapter. The status stream decides
 * which of the list, spinner, empty layout or no-connection layout is visible. The retry button
 * invalidates the current data source so paging reloads from scratch.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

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
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsSaleBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsSaleFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach, which runs before onCreateView, so the adapter, toasts and Prefs can read
     * it during view setup.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: TransactionsPagedListAdapter
    /**
     * Scoped to this fragment and created on first access, which is the first observe call in
     * observeRequest.
     */
    private val viewModel by lazy {
        ViewModelProvider(
                this,
                TransactionsViewModelFactory(1)
        ).get(TransactionsViewModel::class.java)
    }
    private lateinit var binding: BottomSheetTransactionsSaleBinding


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Expand the sheet and stretch it to the full window height
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Looks up the sheet container inside the Material dialog's own layout; the !! throws
            // if that view is not there.
            val parentLayout: View =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(parentLayout)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal: View = parentLayout
            // Falls back to a height of 0 when the fragment has no activity or window at show
            // time.
            val windowHeight = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheetInternal.layoutParams
            layoutParams.height = windowHeight ?: 0
            bottomSheetInternal.layoutParams = layoutParams


        }

        // Must come before the three calls below, since each of them reads binding.
        binding = BottomSheetTransactionsSaleBinding.inflate(inflater, container, false)
        applyColors()
        // Has to run before observeRequest, because the observers call adapter, a lateinit that
        // throws if read before assignment.
        setupRecyclerView()
        observeRequest()

        return binding.root
    }

    private fun observeRequest() {

        viewModel.dataItem.observe(this) { pagedList ->
            pagedList?.let { adapter.submitList(it) }
        }
        // Every status except LOADING hides the spinner first; LOADING leaves the current
        // visibility as it is.
        viewModel.getState().observe(this, {
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (it) {
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it!!)

                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it!!)
                }

                // The empty case only swaps layouts and does not forward the status to the
                // adapter, unlike DONE and DONE_LOADED.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it!!)
                    listIsEmpty(false)
                }

                NetworkStatusPaging.LOADING -> {

                }

                // Each error branch below shows a message toast and then the no-connection layout;
                // INTERNET_ERROR shows the layout without a toast.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.INTERNET_ERROR -> {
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
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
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
                else -> {
                }
            }
        })
    }


    private fun setupRecyclerView() {
        // A new adapter is created each time the view is created, so the old list is not reused.
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE

    }

    /**
     * Sets a fresh click listener on every error, replacing any earlier one rather than adding
     * another.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the data source makes the paged list rebuild and emit new statuses. If
            // no list has arrived yet, the value is null and the tap only shows the spinner.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }

    }


    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // Uses INVISIBLE rather than GONE, so the spinner keeps its layout space, while
            // listIsEmpty and showNoConnectionError remove it with GONE.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * true shows only the empty layout. false shows only the list. Both cases hide the spinner.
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
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.progressbar.indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

}
