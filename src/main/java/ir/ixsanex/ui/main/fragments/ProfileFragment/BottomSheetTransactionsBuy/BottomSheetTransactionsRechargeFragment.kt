/*
 * Shows a full-height bottom sheet listing paged transactions from TransactionsViewModel in a
 * TransactionsPagedListAdapter, and switches between the list, a progress bar, an empty-result
 * layout and a no-connection layout as NetworkStatusPaging states arrive. onCreateView wires
 * everything once: it inflates the binding, tints views with the stored accent color, creates the
 * adapter and then starts observing. A floating button opens BottomSheetChargingAmountFragment.
 * The retry button invalidates the current data source so the paged list loads again.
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
import ir.ixsanex.databinding.BottomSheetTransactionsRechargeBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount.BottomSheetChargingAmountFragment

class BottomSheetTransactionsRechargeFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onAttach and used by the adapter, the toasts and Prefs, so every method that
     * reads it must run after attach.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: TransactionsPagedListAdapter
    private lateinit var binding: BottomSheetTransactionsRechargeBinding

    /**
     * Created on first access, which is in observeRequest, and scoped to this fragment; the
     * factory receives 6 as given.
     */
    private val viewModel: TransactionsViewModel by lazy {
        ViewModelProvider(
            this,
            TransactionsViewModelFactory(6)
        )[TransactionsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Expand the sheet to the full height of the activity window once shown
        dialog?.setOnShowListener {
            // The listener receives the DialogInterface, and the cast holds because
            // BottomSheetDialogFragment builds a BottomSheetDialog; the !! throws if no view with
            // design_bottom_sheet exists.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val bsBehaviour = BottomSheetBehavior.from(bottomSheetInternal)
            bsBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // Falls back to 0 when the fragment has no activity or window.
            val screenHeight = activity?.window?.decorView?.measuredHeight ?: 0
            val layoutParams = bottomSheetInternal.layoutParams
            // Sets the sheet's height to the decor view's measured height so it fills the screen,
            // and reassigns layoutParams so the new height is applied.
            layoutParams.height = screenHeight
            bottomSheetInternal.layoutParams = layoutParams
        }


        binding = BottomSheetTransactionsRechargeBinding.inflate(inflater, container, false)

        binding.fabAccountCharging.setOnClickListener {
            // Uses childFragmentManager so the charging sheet is managed by this fragment rather
            // than by the activity.
            BottomSheetChargingAmountFragment().show(
                childFragmentManager, "Charging_amount"
            )
        }


        // setupRecyclerView must run before observeRequest, because the observers call the
        // lateinit adapter, which throws if it is read before assignment.
        applyColors()
        setupRecyclerView()
        observeRequest()



        return binding.root
    }


    private fun observeRequest() {
        viewModel.dataItem.observe(this) {
            // Null values are skipped, so the adapter keeps its previous list.
            if (it != null) {
                adapter.submitList(it)
            }
        }


        viewModel.getState().observe(this) {
            // Every state except LOADING makes the progress bar invisible; LOADING leaves it as it
            // is rather than showing it.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (it) {
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it)
                }
                // Only DONE_LOADED reveals the list and hides the empty layout; DONE and
                // LOADING_NEXT_PAGE only forward the state to the adapter.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it)
                    listIsEmpty(false)

                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                // Each error branch shows its own message and then the no-connection layout;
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
                    showNoConnectionError()
                }
                else -> {}
            }
        }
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
        // setOnClickListener replaces any earlier listener, so repeated errors still leave a
        // single retry handler.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the data source makes the paged list reload, and the resulting states
            // drive the layouts again; when dataItem has no value yet, only the progress bar
            // changes.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }


    /**
     * Showing the bar hides the list and both error layouts. Hiding it uses INVISIBLE, which keeps
     * its space, and leaves the other layouts untouched.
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
     * Neither branch touches the no-connection layout, so it stays as the last error left it.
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
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for any other string, so the stored value must be in one of
        // these forms before this runs.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.fabAccountCharging.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }
}
