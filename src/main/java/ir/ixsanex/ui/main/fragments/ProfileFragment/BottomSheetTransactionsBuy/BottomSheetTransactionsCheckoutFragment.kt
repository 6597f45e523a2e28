/*
 * Shows a paged list of transactions in a bottom sheet dialog that opens fully expanded at the
 * host window's height. onCreateView inflates the binding, tints the views with a stored accent
 * colour, attaches the paged adapter and then starts observing the view model. Each paged list
 * goes to the adapter. Each network state decides which of the list, progress bar, empty layout or
 * no-connection layout is visible. The retry button invalidates the current data source so that
 * paging loads again.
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
import ir.ixsanex.databinding.BottomSheetTransactionsCheckoutsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

/**
 * Suppresses the warning for the identity comparison !== used on the state; for enum constants it
 * gives the same result as !=.
 */
@Suppress("DEPRECATED_IDENTITY_EQUALS")
class BottomSheetTransactionsCheckoutFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach; initColorsOnView and setupRecyclerView read it, so both may run only after
     * the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes
     * for as long as the fragment's ViewModelStore lives; the factory is given 5.
     */
    private val viewModel: TransactionsViewModel by lazy {
        ViewModelProvider(
            this,
            TransactionsViewModelFactory(5)
        ).get(
            TransactionsViewModel::class.java
        )
    }
    private lateinit var adapter: TransactionsPagedListAdapter
    private lateinit var binding: BottomSheetTransactionsCheckoutsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Runs once the dialog is shown, when the sheet view exists, and forces the expanded state
        // so the sheet does not stop at its peek height.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED

            //set height transactions bottom sheet
            val layoutParams =
                bottomSheet.layoutParams
            val windowHeight =
                activity?.window?.decorView?.measuredHeight
            // Falls back to a height of 0 when the activity, window or decor view is null;
            // otherwise the sheet takes the decor view's measured height.
            layoutParams.height =
                windowHeight ?: 0
            bottomSheet.layoutParams = layoutParams
            //end set height transactions bottom sheet
        }
        // The binding must exist before the three calls below, because each of them reads views
        // from it.
        binding = BottomSheetTransactionsCheckoutsBinding.inflate(inflater, container, false)

        initColorsOnView()

        // Must run before observeRequest, because both observers use adapter and a lateinit read
        // before assignment throws.
        setupRecyclerView()

        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        viewModel.dataItem.observe(this, Observer {
            // Null lists are ignored; each non-null paged list replaces what the adapter is
            // showing.
            it?.let {
                adapter.submitList(it)
            }
        })

        viewModel.getState().observe(this, Observer { networkState ->
            if (networkState !== NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            when (networkState) {
                NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(NetworkStatusPaging.DONE_LOADED)
                    listIsEmpty(false)
                }
                // Only updates the adapter's footer state and leaves the list and empty layouts
                // unchanged.
                NetworkStatusPaging.DONE -> {
                    adapter.setState(NetworkStatusPaging.DONE)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.LOADING -> {
                }
                // Each error branch shows a toast with its own message and then the no-connection
                // layout; INTERNET_ERROR shows only the layout.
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
                // A null state is ignored and changes no views.
                null -> {
                }
            }
        })
    }

    private fun setupRecyclerView() {

        adapter =
            TransactionsPagedListAdapter(
                mContext
            )

        binding.recyclerView.adapter = adapter
        // The list is made visible straight away, before any state arrives.
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // The listener is set again each time an error is shown, and each new listener replaces
        // the previous one.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating makes the paging source load again from the start. If no list has
            // arrived yet, value is null, so only the spinner appears.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }

    }

    /**
     * true hides the list and both error layouts and shows the spinner; false only makes the
     * spinner INVISIBLE, which keeps its space and leaves the other views unchanged.
     */
    private fun showProgressBar(isShowingProgressBar: Boolean) {
        if (isShowingProgressBar) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Switches between the list and the empty layout; the progress bar is GONE in both cases.
     */
    private fun listIsEmpty(emptyQuestionList: Boolean) {
        if (emptyQuestionList) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun initColorsOnView() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can parse, such as "#RRGGBB".
        val accentColor: String = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))

        //ProgressBar
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
    }
}
