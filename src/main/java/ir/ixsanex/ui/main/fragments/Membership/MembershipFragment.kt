/*
 * Shows the membership page: when the login flag is set, it requests plan data from an
 * activity-scoped view model on every resume and reacts to that request's status. If the result
 * lists active plans, it appends their names to a title and pages the products of the first active
 * plan into a second list through a view model keyed by that plan's id. Otherwise it shows all
 * plans in a horizontally snapping list whose adapter calls back into buyNewPlan. Progress, empty,
 * login and no-connection layouts are switched by shared helper methods. The binding, context,
 * callback and navigation flag live in the companion, so every instance of this class shares them.
 */
package ir.ixsanex.ui.main.fragments.Membership

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.adapter.BuyNewPlan
import ir.ixsanex.adapter.PlanAdapter
import ir.ixsanex.adapter.PlansProductsPagedAdapter
import ir.ixsanex.databinding.FragmentMembershipBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.model.output.plans.PlansModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.MembershipViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

/**
 * Implements ReturnFromLoginOrRegisterOrLogout so the login screen can call checkLoginAgain. It
 * also implements BuyNewPlan so PlanAdapter rows can start a purchase through buyNewPlan.
 */
class MembershipFragment : Fragment(), ReturnFromLoginOrRegisterOrLogout, BuyNewPlan {

    /**
     * Assigned only in checkActivePlans, so showNoConnectionError checks isInitialized before
     * touching it.
     */
    private lateinit var viewModelPlansProduct: PlansProductViewModel
    /**
     * Rebuilt on each setupRecyclerViewPlansProduct call. The dataItem observer then submits the
     * latest paged list to the new instance.
     */
    private lateinit var adapterPlansProduct: PlansProductsPagedAdapter
    /**
     * Created in setupRecyclerView from the whole plans data object, with this fragment as the
     * purchase callback.
     */
    private lateinit var adapter: PlanAdapter

    /**
     * Scoped to the activity, so the plan result and status outlive this fragment's view.
     * requireActivity throws if the first access happens while the fragment is not attached.
     */
    private val mainViewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this).get(MembershipMainViewModel::class.java)
        }
    }
    /**
     * Activity-scoped like mainViewModel. It holds the purchase request's status and error body.
     */
    private val viewModelBuyNewPlan by lazy {
        requireActivity().run {
            ViewModelProvider(this).get(MembershipViewModel::class.java)
        }
    }

    companion object {
        /**
         * Shared by all instances of this fragment class. onDestroyView on any instance sets it to
         * null for all of them.
         */
        var binding: FragmentMembershipBinding? = null

        /**
         * Set in onAttach. It is lateinit, so any use before the first attach throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mContext: Context

        /**
         * Read by the purchase observer on every non-loading status. initInterfaceForBuyPlanStatus
         * must run before a purchase finishes, or the lateinit access throws.
         */
        private lateinit var _buyPlanStatus: BuyPlanStatus

        /**
         * True while the bottom navigation is on screen. It lets the scroll listener start each
         * slide animation only once per direction change, and being static it persists across
         * instances.
         */
        private var isBottomNavigationShow = true
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs, snackbars, toasts, adapters and layout managers, all of which take this
        // context instead of requireContext.
        mContext = context
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, so plans are re-requested and observers
        // re-registered each time.
        getPlan()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding lives in the companion and is cleared in onDestroyView, so its views are
        // reused on every onCreateView while it stays set. applyColors therefore runs only when
        // the layout is first inflated.
        if (binding == null) {
            // Passing false lets the fragment manager attach the root view to the container.
            binding = FragmentMembershipBinding.inflate(inflater, container, false)

            applyColors()
        }

        // Starts the login screen and hands this fragment over as the callback, so a successful
        // login can reach checkLoginAgain and reload the page.
        binding?.errorYouNotRegister?.buttonLogin?.setOnClickListener {
            LoginActivity().start(mContext, true)
            LoginActivity().initInterface(this@MembershipFragment)
        }

        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The next onCreateView inflates a fresh layout and applies the accent colors again.
        // Helpers that use binding?. do nothing while it is null.
        binding = null
    }


    /**
     * Returns the stored login flag and switches the login prompt to match. For example, a stored
     * false hides the plan list and shows the prompt, then returns false.
     */
    private fun checkUserLogin(): Boolean {
        val isUserLogin = Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!
        return if (!isUserLogin) {
            // INVISIBLE keeps the list's space in the layout. getPlan's else branch then sets it
            // to GONE.
            binding?.recyclerView?.visibility = View.INVISIBLE
            binding?.errorYouNotRegister?.run {
                this.layoutPleaseLogin.visibility = View.VISIBLE
            }
            false
        } else {
            binding?.errorYouNotRegister?.run {
                this.layoutPleaseLogin.visibility = View.GONE
            }
            true
        }
    }


    //get plan
    internal fun getPlan() {
        // Shows progress, starts the request and only then attaches the observer. The observer
        // removes earlier observers first, so repeated calls from resume, retry, login and
        // purchase never stack handlers.
        if (checkUserLogin()) {
            showProgressBar(true)
            mainViewModel.getPlan()
            //get status
            observeRequest()
        } else {
            // Logged out: both lists are hidden and the active-plan title is cleared, so a
            // previous user's plan names are not left on screen.
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
            binding?.recyclerViewProducts?.visibility = View.GONE

            binding?.textViewPlanTitle?.text = ""
            binding?.textViewTitle?.visibility = View.GONE
        }
    }

    //---------------------------------------
    fun initInterfaceForBuyPlanStatus(buyPlanStatus: BuyPlanStatus) {
        // Stored in the companion, so the callback set through one instance is the one every
        // instance calls.
        _buyPlanStatus = buyPlanStatus
    }


    //---------------------------------------
    private fun observeRequest() {
        // Observers from earlier getPlan calls are removed first. A newly attached LiveData
        // observer is immediately given the latest value, so a status left from an earlier request
        // is handled again here.
        mainViewModel.status.removeObservers(viewLifecycleOwner)
        mainViewModel.status.observe(viewLifecycleOwner, { status ->

            //check if status is not loading then progressbar invisible
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }

            when (status) {
                NetworkStatus.DONE -> {

                    // A non-empty activePlans list chooses the products branch. For example,
                    // activePlans ["3"] leads to checkActivePlans, while an empty list leads to
                    // the plan list, or to the empty layout when plans is also empty.
                    val resultBody = mainViewModel.resultBody.value as PlansModel?
                    val activePlansIds = resultBody?.data?.activePlans
                    if (!activePlansIds?.isEmpty()!!) {

                        // Cleared because checkActivePlans appends to this text. Without clearing,
                        // plan names would repeat on every refresh.
                        binding?.textViewPlanTitle?.text = ""
                        //show progressBar
                        showProgressBar(true)

                        //show MembershipFragment Plans
                        checkActivePlans()

                    } else {
                        //get resultBody's
                        val data = (mainViewModel.resultBody.value as PlansModel?)?.data?.plans

                        //empty list
                        if (data?.isEmpty()!!) {
                            // No plans at all: the empty layout replaces the plan list and the
                            // progress bar.
                            listIsEmpty(true)
                        } else {
                            // Plans exist but none is active, so the purchasable plans are listed.
                            setupRecyclerView()
                        }
                    }
                }

                // Each server-side error shows its own snackbar message, then the same
                // no-connection layout with its retry button.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                // Unlike the other errors, a missing connection shows only the layout, with no
                // snackbar.
                NetworkStatus.INTERNET_ERROR -> {
                    //show no connection error
                    showNoConnectionError()
                }

                else -> {
                    //do nothing
                }
            }
        })
    }


    //---------------------------------------

    //check active Plans
    private fun checkActivePlans() {

        // The heading above the active plan names is shown only in the products branch.
        binding?.run {
            textViewTitle.visibility = View.VISIBLE
        }

        val resultBodyPlan = mainViewModel.resultBody.value as PlansModel?
        val activePlans = resultBodyPlan?.data?.activePlans
        // For each active id, the id is converted with toInt and the name of every plan with a
        // matching id is appended. For example, activePlans [2, 5] against plans with ids 1, 2 and
        // 5 appends two titles, in activePlans order.
        activePlans?.forEach { activePlan ->
            val activePlanInt = activePlan.toInt()

            // Re-reads the same resultBody value on each pass of the outer loop. It shadows the
            // outer variable of the same name.
            val resultBodyPlan = mainViewModel.resultBody.value as PlansModel?
            val plans = resultBodyPlan?.data?.plans
            plans?.forEach { plans ->
                if (plans.id == activePlanInt) {
                    // Uses append rather than set, so several active plans give several titles.
                    // This depends on observeRequest clearing the text first.
                    binding?.textViewPlanTitle?.append(
                        getString(
                            R.string.active_plans_title,
                            plans.name
                        )
                    )
                }
            }
        }


        //products
        val planId = mainViewModel.resultBody.value
            ?.let {
                (mainViewModel.resultBody.value as PlansModel)
            }?.data?.activePlans?.get(0)?.toInt()!!
        // Keyed by the plan, so the activity's view model of another user's plan is not reused.
        viewModelPlansProduct =
            ViewModelProvider(
                requireActivity(),
                PlansProductViewModelFactory(planId)
            ).get("plansProduct$planId", PlansProductViewModel::class.java)

        // Only the first active plan's id keys the products view model, so the products listed
        // belong to that plan even when several titles were appended. The adapter is set up before
        // the observers because the dataItem observer submits to adapterPlansProduct.
        setupRecyclerViewPlansProduct()
        observerPlansProduct()
    }

    //products
    private fun setupRecyclerViewPlansProduct() {
        // A new adapter on each refresh. Observing dataItem afterwards redelivers the current
        // paged list to it.
        adapterPlansProduct =
            PlansProductsPagedAdapter(mContext)

        binding?.run {
            recyclerViewProducts.adapter = adapterPlansProduct
            recyclerViewProducts.visibility = View.VISIBLE

            //change visibility bottom navigation
            recyclerViewProducts.clearOnScrollListeners()
            // Earlier listeners are cleared first because this setup runs on every refresh of the
            // same view; otherwise each scroll would run several listeners.
            recyclerViewProducts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A positive dy means the content is scrolling towards its end. For example,
                    // dy 12 while the navigation is shown hides it once, and a later dy -8 brings
                    // it back.
                    if (dy > 0) {
                        //scrolling down: slide navigation out
                        if (isBottomNavigationShow) {
                            // Passing true starts the slide-out animation, as
                            // showHideBottomNavigation treats true as hide.
                            showHideBottomNavigation(true)
                        }
                    } else if (dy < 0) {
                        //scrolling up: bring navigation back
                        if (!isBottomNavigationShow) {
                            showHideBottomNavigation(false)
                        }
                    }
                }
            })
        }
    }

    //get products , active plan status
    private fun observerPlansProduct() {
        /**
         * [dataItem] pagedList data
         * response item Model  add to RecyclerView adapter
         */
        viewModelPlansProduct.dataItem.removeObservers(viewLifecycleOwner)
        // Null values are skipped, and each non-null paged list replaces what the adapter shows.
        viewModelPlansProduct.dataItem.observe(viewLifecycleOwner, { pagedList ->
            if (pagedList != null) {
                adapterPlansProduct.submitList(pagedList)
            }
        })

        /**
         * [state] network status -> loading , done , error
         * Provides LiveData objects with NetworkStatus() for use by the UI
         */
        viewModelPlansProduct.getState().removeObservers(viewLifecycleOwner)
        // Mirrors observeRequest's pattern: earlier observers are removed first, and every
        // non-loading state hides the progress bar.
        viewModelPlansProduct.getState().observe(viewLifecycleOwner, { networkStatus ->
            if (networkStatus != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (networkStatus) {
                // The adapter receives the next-page state while earlier items stay shown.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapterPlansProduct.setState(networkStatus)
                }

                // listIsEmpty(false) also makes the plan list visible, so hiding that list must
                // come after it. The net result is that the empty layout and the plan list are
                // both hidden.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapterPlansProduct.setState(networkStatus)
                    //hide empty
                    listIsEmpty(false)

                    //hide recyclerView
                    binding?.recyclerView?.visibility = View.GONE
                }

                // Only the plan list is hidden here; the empty layout is left as it was.
                NetworkStatusPaging.DONE -> {
                    adapterPlansProduct.setState(networkStatus)

                    //hide recyclerView
                    binding?.recyclerView?.visibility = View.GONE
                }

                // The empty layout is shown and the plan list hidden; the products list keeps its
                // current visibility.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }

                // Paging errors are reported with long error toasts instead of snackbars, then the
                // no-connection layout follows as in observeRequest.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        isError = true,
                        isLong = true
                    )
                    //show no connection error
                    showNoConnectionError()
                }

                // A missing connection shows only the layout, with no toast.
                NetworkStatusPaging.INTERNET_ERROR -> {
                    //show no connection error
                    showNoConnectionError()
                }

                else -> {
                    //do nothing
                }
            }
        })
    }

    //change visibility bottom navigation
    private fun showHideBottomNavigation(isShowing: Boolean) {
        // The flag is flipped before animating, so further scroll events in the same direction
        // skip the call. For a navigation height of 168 px, the bar moves down 168 px and the
        // button moves down 218 px over twice the duration, so it trails behind.
        if (isShowing) {
            //slide navigation and fab out of view
            isBottomNavigationShow = false

            // Reaches the navigation view through MainActivity's static member, so that member
            // must already be set when scrolling starts.
            MainActivity.mlmBottomNavigation.animate()
                .translationY(MainActivity.mlmBottomNavigation.height.toFloat())
                .setDuration(300)

            MainActivity.fabMembership.animate()
                .translationY(MainActivity.mlmBottomNavigation.height + 50f)
                .setDuration(600)
        } else {
            //slide navigation and fab back into view
            isBottomNavigationShow = true

            // A translation of 0 returns both views to their laid-out positions.
            MainActivity.mlmBottomNavigation.animate().translationY(0f)
                .setDuration(300)

            MainActivity.fabMembership.animate()
                .translationY(0f)
                .setDuration(600)
        }
    }

    //setup recyclerView
    private fun setupRecyclerView() {
        // Passes the whole data object, not only its plans list. The !! throws if the result has
        // no data.
        val data = (mainViewModel.resultBody.value as PlansModel?)?.data!!
        adapter = PlanAdapter(mContext, data, this)

        binding?.run {
            recyclerView.adapter = adapter
            // A horizontal, non-reversed layout lets the plans be swiped sideways.
            recyclerView.layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            //Scroll by one item
            recyclerView.onFlingListener = null
            // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
            // set. That is why the listener is nulled first, since this setup can run again on the
            // same view. LinearSnapHelper settles on the item nearest the center once scrolling
            // stops.
            val pagerSnapHelper = LinearSnapHelper()
            pagerSnapHelper.attachToRecyclerView(recyclerView)

            //hide errors
            errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            // The login prompt is hidden because reaching this point means the plan request
            // succeeded for a logged-in user.
            errorYouNotRegister.layoutPleaseLogin.visibility = View.GONE

            recyclerView.visibility = View.VISIBLE
        }
    }


    //show progress or gone
    internal fun showProgressBar(isShowing: Boolean) {
        // Showing progress hides the plan list and the no-connection layout, but not the products
        // list or the empty layout.
        if (isShowing) {
            //show
            binding?.run {
                this.recyclerView.visibility = View.GONE
                this.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
                this.progressbar.visibility = View.VISIBLE
            }
        } else {
            //gone
            binding?.run {
                // INVISIBLE keeps the bar's space, while the other helpers use GONE.
                this.progressbar.visibility = View.INVISIBLE
            }
        }
    }

    //show empty list hide recyclerView
    private fun listIsEmpty(isEmpty: Boolean) {
        // Both branches hide the progress bar. Only the plan list, not the products list, is
        // switched with the empty layout.
        if (isEmpty) {
            //show
            binding?.run {
                this.recyclerView.visibility = View.GONE
                this.progressbar.visibility = View.GONE
                this.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
            }
        } else {
            //gone
            binding?.run {
                this.recyclerView.visibility = View.VISIBLE
                this.progressbar.visibility = View.GONE
                this.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            }
        }
    }

    //show no internet access error
    private fun showNoConnectionError() {
        // The products list keeps its visibility while the no-connection layout is shown.
        binding?.run {
            this.progressbar.visibility = View.GONE
            this.recyclerView.visibility = View.GONE
            this.errorYouNotRegister.layoutPleaseLogin.visibility = View.GONE
            this.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        }

        // Reset each time the error appears. Invalidating the current data source makes the paged
        // list load again, and getPlan reloads plans and may key a new products view model.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            //refresh
            if (::viewModelPlansProduct.isInitialized) {
                viewModelPlansProduct.dataItem.value?.dataSource?.invalidate()
            }

            getPlan()
        }
    }


    //---------------------------------------
    private fun applyColors() {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException otherwise, so the stored accent must be in such a form.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")

        //tint views with accent color
        binding?.run {
            this.progressbar.indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor(colorAccent))

            this.errorYouNotRegister.buttonLogin.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorAccent))

            this.errorNoConnection.tryAgain.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorAccent))

            this.textViewTitle.setTextColor(Color.parseColor(colorAccent))
        }
    }


    //---------------------------------------
    //login again flow
    override fun checkLoginAgain() {
        // Called by the login screen after it finishes. getPlan rereads the login flag and decides
        // between the prompt and the plan request.
        getPlan()
    }


    //---------------------------------------


    //call buy new plan
    override fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder) {
        //get buyNewPlan
        viewModelBuyNewPlan.buyNewPlan(planId)
        // The purchase request is started before observing. A newly attached observer receives the
        // latest status, and each handled status ends with clear().
        viewModelBuyNewPlan.statusBuyNewPlan.removeObservers(viewLifecycleOwner)
        viewModelBuyNewPlan.statusBuyNewPlan.observe(viewLifecycleOwner, {
            //check if status is not loading then notify that loading is finished
            if (it != NetworkStatus.LOADING) {
                // Every non-loading status hands the tapped row's holder back through the stored
                // callback.
                _buyPlanStatus.buyPlanDoneLoading(holder)
            }

            when (it) {
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    viewModelBuyNewPlan.clear()
                }

                // Reloads the page after a purchase, so a plan that is now active moves the page
                // to the products branch.
                NetworkStatus.DONE -> {
                    showProgressBar(true)
                    //refresh membership page
                    getPlan()
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.plan_successfully_purchased),
                        false,
                        true
                    )

                    viewModelBuyNewPlan.clear()
                }

                // Errors 401 and 400 both read the body as Error401BuyPlanModel and show its
                // message. The !! throws if no error body or message was stored.
                NetworkStatus.SERVER_ERROR_401 -> {
                    val errorBody =
                        viewModelBuyNewPlan.errorBodyBuyNewPlan.value as Error401BuyPlanModel?
                    ToastUtils.showToast(
                        mContext,
                        errorBody?.message!!,
                        isError = true,
                        isLong = true
                    )
                    viewModelBuyNewPlan.clear()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    val errorBody =
                        viewModelBuyNewPlan.errorBodyBuyNewPlan.value as Error401BuyPlanModel?
                    ToastUtils.showToast(
                        mContext,
                        errorBody?.message!!,
                        isError = true,
                        isLong = true
                    )
                    viewModelBuyNewPlan.clear()
                }

                // Errors 404, 500 and other server errors show fixed snackbar messages instead of
                // a server message.
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    viewModelBuyNewPlan.clear()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    viewModelBuyNewPlan.clear()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    viewModelBuyNewPlan.clear()
                }

                // A missing connection uses the dedicated no-internet snackbar.
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(
                        mContext,
                        binding!!.root
                    )
                    viewModelBuyNewPlan.clear()
                }

                else -> {
                    //do nothing
                }
            }
        })
    }
}
