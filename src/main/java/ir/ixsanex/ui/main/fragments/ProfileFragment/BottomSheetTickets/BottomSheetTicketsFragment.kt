/*
 * Shows the user's tickets in a bottom sheet that fills the whole height of the screen. The list
 * is paged, and loading, empty and error panels are switched in and out through view visibility.
 * The fragment-scoped view model exposes two LiveData sources: the paged list, which goes into the
 * adapter, and a paging status, which picks the panel or toast to show. A reload invalidates the
 * current data source, either from the error panel's try-again button or through getTicketsAgain,
 * which the send-ticket sheet calls. mContext is set in onAttach and must exist before
 * onCreateView builds the adapter and reads the stored colors.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import android.content.Context
import android.content.DialogInterface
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
import ir.ixsanex.adapter.TicketPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTicketsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.GetTicketsAgain

/**
 * Implements GetTicketsAgain so that the send-ticket sheet opened from this fragment can ask this
 * list to reload.
 */
class BottomSheetTicketsFragment : BottomSheetDialogFragment(), GetTicketsAgain {

    private lateinit var binding: BottomSheetTicketsBinding

    private lateinit var adapter: TicketPagedListAdapter
    private lateinit var mContext: Context
    /**
     * Lazy, so the view model is first built when observeRequest reads it, after the fragment is
     * attached. The factory and its fixed input are only used when this fragment's ViewModelStore
     * does not already hold a TicketsViewModel.
     */
    private val viewModel: TicketsViewModel by lazy {
        ViewModelProvider(
            this, TicketsViewModelFactory(
                GetTicketsInputs("20")
            )
        ).get(TicketsViewModel::class.java)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, the toasts and Prefs, all of which run after onAttach.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time the dialog is shown, once its internal sheet view exists. It sets the
        // sheet behavior's state to 3 and stretches the sheet to the activity's measured height.
        dialog?.setOnShowListener { dialog12: DialogInterface? ->
            val d = dialog12 as BottomSheetDialog
            val bottomSheetInternal: View =
                d.findViewById(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheetInternal).state = 3
            // Falls back to 0 when there is no activity, window or decor view, which gives the
            // sheet zero height.
            val height: Int = activity?.window?.decorView?.measuredHeight ?: 0
            val layoutParams = bottomSheetInternal.layoutParams
            layoutParams.height = height
            bottomSheetInternal.layoutParams = layoutParams
        }
        // Inflate the layout for this fragment
        binding = BottomSheetTicketsBinding.inflate(inflater, container, false)

        // The new sheet is shown in childFragmentManager with this fragment as its callback, so
        // sending a ticket can trigger getTicketsAgain.
        binding.fabSendNewTicket.setOnClickListener {
            val sendTicketFragment = BottomSheetSendTicketFragment()
            sendTicketFragment.initInterfaceGetTicketAgain(this)
            sendTicketFragment
                .show(childFragmentManager, "Send_Ticket")
        }
        // The order matters: adapter is lateinit and the observers use it, so setupRecyclerView
        // must run before observeRequest.
        setupRecyclerView()
        observeRequest()
        applyColors()
        return binding.root
    }

    private fun observeRequest() {

        viewModel.dataItem.observe(
            this,
            Observer {
                // Null lists are ignored and the adapter keeps its current contents.
                if (it != null) {
                    adapter.submitList(it)
                }
            })
        viewModel.getState().observe(this, Observer {
            // Every status except LOADING makes the spinner invisible. Even error statuses do this
            // before their own panel logic runs.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (it) {
                // LOADING changes nothing, so whatever panel is currently visible stays on screen.
                NetworkStatusPaging.LOADING ->{
                }
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    // The !! cannot fail here, because the branch only matches a non-null enum
                    // constant.
                    adapter.setState(it!!)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it!!)
                    // Only DONE_LOADED brings the list back and hides the empty panel. DONE only
                    // passes the state to the adapter.
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it!!)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    // The adapter's state is not updated for an empty result; only the empty panel
                    // is shown.
                    listIsEmpty(true)
                }
                NetworkStatusPaging.ERROR -> {
                    // Every server and request error shows a toast and then the no-connection
                    // panel. INTERNET_ERROR shows the panel without a toast.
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
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {

                    showNoConnectionError()
                }
                else -> {
                }
            }
        })

    }

    private fun setupRecyclerView() {
        adapter = TicketPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Each call replaces the try-again listener. On retry, if no paged list has been delivered
     * yet, the value is null and nothing is invalidated, so the spinner stays visible.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    /**
     * true hides every other panel and shows the spinner. false only makes the spinner INVISIBLE
     * and leaves the other panels as they are.
     */
    private fun showProgressBar(it: Boolean) {
        if (it) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Either way the spinner is GONE. true swaps the list for the empty panel, and false does the
     * reverse.
     */
    private fun listIsEmpty(it: Boolean) {
        if (it) {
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
        // The stored value must be a color string that Color.parseColor accepts, otherwise this
        // throws. The same accent tints the send button, the retry button and the spinner.
        val color_accent = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.fabSendNewTicket.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color_accent))
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color_accent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color_accent))
    }

    /**
     * Same reload as the try-again button: shows the spinner and invalidates the current data
     * source so that paging loads the list again.
     */
    override fun getTicketsAgain() {
        showProgressBar(true)
        viewModel.dataItem.value?.dataSource?.invalidate()
    }
}
