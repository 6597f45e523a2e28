/*
 * Loads the membership plans from a shared MembershipViewModel, lists them in a full-height bottom
 * sheet, and lets the user buy one through the BuyNewPlan callback that the list adapter invokes.
 * When the view is created, the sheet is tinted with the stored accent color, a plan request
 * starts and its status is observed, which switches the sheet between the progress bar, the list,
 * an empty layout and a retry layout. A purchase observes a separate status and reports each
 * finished attempt to the companion-held BuyPlanStatus listener. It also shows a toast or snackbar
 * and reloads the plans on success. initInterfaceForBuyPlanStatus must run before a purchase
 * finishes, because the companion field is lateinit.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.BuyNewPlan
import ir.ixsanex.adapter.PlanInProfileAdapter
import ir.ixsanex.databinding.BottomSheetMembershipBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.network.enums_status.NetworkStatus

class BottomSheetMembership : BottomSheetDialogFragment(), BuyNewPlan {

    private lateinit var binding: BottomSheetMembershipBinding

    lateinit var mContext: Context

    /**
     * Scoped to the activity, so this sheet shares one view model instance with anything else that
     * requests it from the same activity. It is created lazily on first access, which is the
     * getPlan call in onCreateView.
     */
    private val viewModel: MembershipViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MembershipViewModel::class.java)
    }

    private lateinit var adapter: PlanInProfileAdapter


    companion object {
        /**
         * Shared by every instance of this sheet. Reading it before initInterfaceForBuyPlanStatus
         * has run throws UninitializedPropertyAccessException.
         */
        lateinit var _buyPlanStatus: BuyPlanStatus
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs only once the dialog is shown, after the view exists. It expands the sheet and
        // sizes it to the decor view's measured height, or 0 when there is no activity.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as View
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            // Stretch the sheet to the full height of the activity window
            val height = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = height ?: 0
            bottomSheet.layoutParams = layoutParams
        }
        // The binding must be inflated first, because applyColors, getPlan (through
        // showProgressBar) and observeRequest all read its views.
        binding = BottomSheetMembershipBinding.inflate(inflater, container, false)
        applyColors()
        getPlan()
        observeRequest()

        return binding.root
    }

    fun getPlan() {
        showProgressBar(true)
        viewModel.getPlan()
    }

    private fun observeRequest() {
        // Any non-loading status hides the progress bar before the case is handled. A DONE result
        // with no plans shows the empty layout; otherwise it shows the list. The !! chain throws
        // if the result, its data or its plan list is null.
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->

            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }

            when (status) {
                NetworkStatus.DONE -> {
                    if (viewModel.resultBody?.value?.data?.plans!!.isEmpty())
                        listIsEmpty(true)
                    else
                        setupRecyclerView()
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    // Every error status ends in the retry layout, whose button calls getPlan
                    // again.
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }


    /**
     * Stored in the companion, so the most recent caller's listener serves all instances.
     */
    fun initInterfaceForBuyPlanStatus(buyPlanStatus: BuyPlanStatus) {
        _buyPlanStatus = buyPlanStatus
    }


    private fun setupRecyclerView() {
        // The adapter receives the whole data object and this sheet as its BuyNewPlan callback, so
        // its buy actions come back to buyNewPlan below.
        adapter = PlanInProfileAdapter(
            mContext,
            viewModel.resultBody.value?.data!!,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    /**
     * Showing the progress bar also hides the list and the retry layout. Hiding it touches only
     * the progress bar and leaves the choice of the next visible layout to the caller.
     */
    fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.apply {

                recyclerView.visibility = View.GONE
                errorNoConnection.layoutErrorNoConnection.visibility =
                    View.GONE
                progressbar.visibility = View.VISIBLE

            }
        } else {
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showNoConnectionError() {
        binding.apply {

            progressbar.visibility = View.GONE
            recyclerView.visibility = View.GONE
            errorNoConnection.layoutErrorNoConnection.visibility =
                View.VISIBLE

            // The listener is set again each time the error shows. A retry passes through
            // showProgressBar(true), which hides this layout again.
            errorNoConnection.tryAgain.setOnClickListener {
                getPlan()
            }
        }
    }

    /**
     * With true, only the empty layout stays visible; with false, the list is shown and the empty
     * layout is hidden.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.apply {
                recyclerView.visibility = View.GONE
                progressbar.visibility = View.GONE
                errorEmptyResult.layoutErrorEmpty.visibility =
                    View.VISIBLE
            }
        } else {
            binding.apply {
                recyclerView.visibility = View.VISIBLE
                progressbar.visibility = View.GONE
                errorEmptyResult.layoutErrorEmpty.visibility =
                    View.GONE
            }
        }
    }

    /**
     * The accent is read as a color string from Prefs. Color.parseColor accepts forms such as
     * "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for anything it cannot parse.
     */
    private fun applyColors() {
        //Apply accent
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(
                colorAccent
            )
        )

        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(
                colorAccent
            )
        )
    }

    /**
     * Starts the purchase and observes its own status LiveData, separate from the plan-list
     * status. Each call registers an observer tied to the view lifecycle.
     */
    override fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder) {
        viewModel.buyNewPlan(planId)
        viewModel.statusBuyNewPlan.observe(viewLifecycleOwner, Observer { status ->
            if (status != NetworkStatus.LOADING) {
                // Every finished attempt, successful or failed, hands the clicked row's holder
                // back to the listener so that it can end that row's loading state.
                _buyPlanStatus.buyPlanDoneLoading(holder)
            }

            when (status) {

                NetworkStatus.DONE -> {
                    // On success the plan list is reloaded so that it reflects the new membership.
                    showProgressBar(true)
                    getPlan()
                    ToastUtils.showToast(mContext,getString(R.string.plan_successfully_purchased),false,true)
                    // Each terminal branch calls viewModel.clear() after reporting.
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR_401->{
                    // Both 401 and 400 bodies are cast to Error401BuyPlanModel and their message
                    // is shown. A missing body or message throws through !!.
                    ToastUtils.showToast(mContext,(viewModel.errorBodyBuyNewPlan.value as Error401BuyPlanModel?)?.message!!,true,true)
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR_400->{
                    ToastUtils.showToast(mContext,(viewModel.errorBodyBuyNewPlan.value as Error401BuyPlanModel?)?.message!!,true,true)
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR_404->{
                    // Snackbars attach to this sheet's own root.
                    SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.request_not_found))
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR_500->{
                    SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.server_error_500))
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR->{
                    SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                    viewModel.clear()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext,binding.root)
                    viewModel.clear()
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                    viewModel.clear()
                }
                else -> {}
            }
        })
    }
}
