/*
 * Shows the signed-in user's profile dashboard: money totals, counts, bio, avatar and cover
 * images, an income and settlement bar chart, role-based upgrade cards, and a drawer whose entries
 * open bottom sheets. On every resume, getProfile checks the stored login flag, resets the
 * activity-scoped ProfileViewModel, starts the profile and stats requests and re-attaches
 * observers. The two status observers switch to the no-connection layout on failure, and
 * isAllDataLoaded triggers setData, which fills the views, caches user fields in Prefs, builds the
 * chart and then runs checkRole to set userRule and rebuild the drawer. The view binding and the
 * FAB and bottom-navigation flags live in the companion object, so every instance shares them, and
 * onDestroyView clears the binding.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView

import io.paperdb.Paper

import ir.ixsanex.R
import ir.ixsanex.adapter.ProfileDrawerAdapter
import ir.ixsanex.databinding.FragmentProfileBinding
import ir.ixsanex.helpers.MyMarkerView
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.stats.ChartData
import ir.ixsanex.model.output.stats.StatsModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetCustomerAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads.BottomSheetMyDownloadsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.BottomSheetMyOrdersFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost.BottomSheetMyPostFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory.BottomSheetPlansPurchasedHistoryFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BottomSheetBookmarksFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets.BottomSheetTicketsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsBuyFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsCheckoutFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsDeficitFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsMarketingFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsRechargeFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsSaleFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetUpgradeAccount.BottomSheetUpgradeAccount
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetUpgradeAccount.UpgradeAccountViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal.BottomSheetWithdrawalFragment
import ir.ixsanex.ui.preference.PreferenceActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity

import java.text.DecimalFormat

/**
 * Selecting a navigation menu item only closes the drawer. ReturnFromLoginOrRegisterOrLogout
 * supplies checkLoginAgain, which reloads the whole profile. CheckCartAgain supplies checkCart,
 * which only refreshes the cart badge.
 */
class ProfileFragment : Fragment(), NavigationView.OnNavigationItemSelectedListener,
    ReturnFromLoginOrRegisterOrLogout , CheckCartAgain {
    private var items: Array<String>? = null
    private var fabOpen: Animation? = null
    private var fabClose: Animation? = null
    private var fabClock: Animation? = null
    private var fabAnticlock: Animation? = null
    /**
     * Set by checkRole from the profile role: 0 for any role other than referrer or vendor (null
     * included), 1 for vendor, 2 for referrer. It is passed to setUserRule before the drawer items
     * are built.
     */
    private var userRule: Int = 0
    private var max: Float = 0.0f
    private var min:Float = 0.0f
    /**
     * Loaded from the app assets in onViewCreated and used for the chart's axis, legend and value
     * text. They stay null until the view has been created.
     */
    var tfLight: Typeface? = null
    var tfBold: Typeface? = null
    /**
     * Assigned in onAttach, before any view work. Because it is lateinit, reading it before attach
     * throws.
     */
    private lateinit var mContext: Context
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Scoped to the hosting activity, so the request results and statuses outlive this fragment's
     * view and are shared with anything else that asks the same activity's provider. Being lazy,
     * requireActivity is called only on first use, after attach.
     */
    val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this.requireActivity())[ProfileViewModel::class.java]
    }

    /**
     * Also activity-scoped. checkRole writes the chosen upgrade rule into it just before it shows
     * BottomSheetUpgradeAccount, so the value is in place when the sheet opens.
     */
    val viewModelUpgradeAccount: UpgradeAccountViewModel by lazy {
        ViewModelProvider(this.requireActivity())[UpgradeAccountViewModel::class.java]
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While the no-connection or please-login layout is showing, the content is hidden and
        // back finishes the whole activity. Otherwise back is handed on to the normal dispatch.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding?.errorNoConnection?.layoutErrorNoConnection?.visibility == View.VISIBLE
                                    || binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility == View.VISIBLE
                )
                {
                    requireActivity().finish()
                } else {
                    // The callback disables itself before re-dispatching, so the dispatcher
                    // reaches the next callback or the default behaviour instead of calling this
                    // one again in a loop. It then re-enables itself for the next press.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }

        // Registered with the fragment as the lifecycle owner. It is active only while the
        // fragment is at least started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, such as after the login, edit profile or
        // settings screens close, so the dashboard always shows freshly requested data.
        getProfile()

        // When the cart key is missing, the badge is hidden even if an earlier checkShoppingCard
        // had shown a count.
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")){
            binding?.appBarProfile?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Inflate and tint when no binding is held. The binding is cleared when the view is
            // destroyed, so applyColors runs once per inflated binding.
            if (binding == null) {
                binding = FragmentProfileBinding.inflate(inflater, container, false)
                applyColors()
            }

            // Both calls run even when an existing binding was reused, so the cart badge, the FAB
            // listeners and the scroll listener are always bound to the binding currently held.
            checkShoppingCard()
            initView()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fonts are created each time the view is built. setData, which uses them for the
        // chart, only runs after observers attach to the view lifecycle, so they are set by then.
        tfLight = Typeface.createFromAsset(requireActivity().assets, "fonts/iransans.ttf")
        tfBold = Typeface.createFromAsset(requireActivity().assets , "fonts/iransans_bold.ttf")

        // Opens the login screen and hands this fragment to initInterface. The fragment implements
        // ReturnFromLoginOrRegisterOrLogout, and its checkLoginAgain reloads the profile and the
        // cart badge.
        binding?.errorYouNotRegister?.buttonLogin?.setOnClickListener {
            LoginActivity().start(mContext,true)
            LoginActivity().initInterface(this)
        }

        // Requires the profile result to be loaded, because the value is non-null-asserted before
        // it is passed to the edit screen.
        binding?.appBarProfile?.imageButtonEditProfile?.setOnClickListener {
            EditProfileActivity()
                .start(this.requireActivity(),viewModel.resultBodyProfile.value!!)
            EditProfileActivity().initInterface(this)
        }

        binding?.appBarProfile?.imageButtonSettings?.setOnClickListener {
            PreferenceActivity().start(this.requireActivity())
            PreferenceActivity().initInterface(this)
        }

        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.setOnClickListener {
            showBottomSheets(BottomSheetSendTicketFragment())
        }

        // The fragment is registered through initInterfaceCheckCartAgain before the check. The
        // cart screen opens only when the SHOPPING_CARD_ITEM key exists in Paper's default book,
        // so a tap with no stored cart does nothing visible.
        binding?.appBarProfile?.imageButtonShoppingCard?.setOnClickListener {
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")){
                ShoppingCartActivity().start(mContext)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared binding so no views are held after destruction. The next onCreateView
        // then inflates a new binding and runs applyColors on it.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // isOpen is static, so resetting it here keeps a later instance from starting with the FAB
        // menu marked open. The view calls inside closeFabs go through safe calls on the binding.
        if (isOpen){
            closeFabs()
        }
    }

    companion object {
        /**
         * True while the FAB menu is expanded. The main FAB's click reads it to choose between
         * opening and closing.
         */
        var isOpen = false
        /**
         * The binding lives in the companion, so it is shared by every instance of this fragment.
         * It is cleared when the view is destroyed, and static helpers reach the views through it.
         */
        var binding: FragmentProfileBinding? = null
        private var isFabShowing: Boolean = true
        /**
         * Tracks whether MainActivity's bottom navigation is in its resting position. The scroll
         * listener checks it so the slide animation starts only when the state actually changes.
         */
        private var isBottomNavigationShow:Boolean = true
    }

    /**
     * Called from onCreateView each time. It reloads the FAB animations and replaces the scroll
     * listener on the main content view.
     */
    fun initView() {
        initFab()


        // Scrolling down (scrollY grows, for example from 120 to 180) hides the main FAB and
        // slides the bottom navigation out. Scrolling up (for example from 180 to 150) brings both
        // back. Equal values change nothing. The isShown reads are non-null-asserted, so the FAB
        // must exist in the layout.
        binding?.appBarProfile?.contentProfileMain?.view?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                if (binding?.appBarProfile?.contentFabProfile?.fab?.isShown!!) {
                    binding?.appBarProfile?.contentFabProfile?.fab?.hide()
                }
                if (isBottomNavigationShow){
                    showHideBottomNavigation(true)
                }
            }
            if (scrollY < oldScrollY) {
                if (!binding?.appBarProfile?.contentFabProfile?.fab?.isShown!!) {
                    binding?.appBarProfile?.contentFabProfile?.fab?.show()
                }
                if (!isBottomNavigationShow){
                    showHideBottomNavigation(false)
                }
            }
        })
    }

    /**
     * An argument of true hides: it moves MainActivity.mlmBottomNavigation down by its own height
     * over 300 ms, and fabMembership by that height plus 50 over 600 ms. For example, a height of
     * 56 gives translations of 56 and 106. An argument of false animates both back to 0. The flag
     * is updated first, so later scroll events in the same direction skip the call.
     */
    private fun showHideBottomNavigation(isShowing:Boolean){
        if (isShowing){
            isBottomNavigationShow = false
            MainActivity.mlmBottomNavigation.animate()
                    .translationY(MainActivity.mlmBottomNavigation.height.toFloat())
                    .setDuration(300)

            MainActivity.fabMembership.animate()
                    ?.translationY(MainActivity.mlmBottomNavigation.height.toFloat()+50.0f) // padding
                    ?.setDuration(600)

        }else{
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation.animate()
                    ?.translationY(0.0f)
                    ?.setDuration(300)

            MainActivity.fabMembership.animate()
                    ?.translationY(0.0f)
                    ?.setDuration(600)
        }
    }

    /**
     * Reads the IS_USER_LOGIN flag from Prefs, which must not be null. When the user is not logged
     * in, the drawer layout becomes INVISIBLE and the login prompt is shown. When logged in, only
     * the prompt is hidden, and the content's visibility is left to the loading and setData steps.
     */
    private fun checkUserLogin() : Boolean{
        return if (!Prefs.getBoolean(mContext,"IS_USER_LOGIN")!!){
            binding?.drawerLayout?.visibility = View.INVISIBLE
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE
            false
        }else{
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
            true
        }
    }

    /**
     * Observers are attached after the requests are started. LiveData hands its current value to a
     * new observer, so whatever state the view model holds at that moment is handled at once.
     */
    private fun getProfile() {
        if (checkUserLogin()) {
            viewModel.resetState()
            showProgressBar(true)
            viewModel.getProfile()
            viewModel.getStats()
            // Observers are bound to the view lifecycle. getProfile runs on every resume, retry
            // and return from login, so observeRequest drops the earlier observers first.
            observeRequest()
        }else{
            // Not logged in: the content is set to GONE here, unlike the INVISIBLE set inside
            // checkUserLogin, so it takes no layout space.
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE
            binding?.drawerLayout?.visibility = View.GONE
        }
    }

    /**
     * Both status streams map each failure to showNoConnectionError. ERROR and the 400, 401, 404
     * and 500 statuses also show a snackbar with a matching message, while SERVER_ERROR and
     * INTERNET_ERROR only switch the layout. Null and any other status are ignored.
     */
    private fun observeRequest() {
        viewModel.statusProfile.removeObservers(viewLifecycleOwner)
        viewModel.statusStats.removeObservers(viewLifecycleOwner)
        viewModel.isAllDataLoaded.removeObservers(viewLifecycleOwner)
        viewModel.statusProfile.observe(viewLifecycleOwner, { state ->
            if (state != null) {
                when (state) {
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.there_is_a_problem_please_try_agian))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_error_401))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_error_400))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_not_found))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.server_error_500))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        showNoConnectionError()
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }

                    else -> { }
                }
            }

        })
        // The stats status is watched on its own, so a failure of the stats request alone also
        // replaces the dashboard with the error layout, even if the profile loaded.
        viewModel.statusStats.observe(viewLifecycleOwner, { state ->
            if (state != null) {
                when (state) {
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.there_is_a_problem_please_try_agian))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_error_401))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_error_400))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.request_not_found))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding!!.root, getString(R.string.server_error_500))
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        showNoConnectionError()
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }

                    else -> { }
                }
            }
        })
        // The value must not be null, because it is asserted. True fills the dashboard and false
        // does nothing, so setData waits until both results are available.
        viewModel.isAllDataLoaded.observe(viewLifecycleOwner, { state ->
            if (state!!) {
                setData()
            }

        })
    }

    /**
     * Reads both results straight from the view model. The profile data must carry a non-null id,
     * email and mobile, and the stats must carry a non-null chartData list, because all of these
     * are asserted.
     */
    private fun setData() {
        var statsModel: StatsModel? = null
        val profileUserData = (viewModel.resultBodyProfile.value as ProfileModel?)?.data

        statsModel = viewModel.resultBodyStats.value as StatsModel?
        val statsUserData = statsModel?.data

        showProgressBar(false)

        // One spinner drawable, with a stroke width of 5 and a centre radius of 30, serves as the
        // placeholder for both the cover load and the avatar load.
        val circularProgressDrawable = CircularProgressDrawable(mContext)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        // The "###,###" pattern groups thousands and drops the fraction. For example, 2500000
        // becomes "2,500,000", which is then placed into the product_price string. The grouping
        // character follows the default locale.
        var formatter = DecimalFormat("###,###")
        binding?.appBarProfile?.contentProfileMain?.textViewBalance?.text = getString(R.string.product_price, formatter.format(statsUserData?.balance))
        binding?.appBarProfile?.contentProfileMain?.textViewLastWithdrawal?.text = getString(R.string.product_price, formatter.format(statsUserData?.lastWithdrawal))
        binding?.appBarProfile?.contentProfileMain?.textViewTotalIncome?.text = getString(R.string.product_price, formatter.format(statsUserData?.totalIncome))
        binding?.appBarProfile?.contentProfileMain?.textViewTotalWithdrawal?.text = getString(R.string.product_price, formatter.format(statsUserData?.totalWithdrawal))

        // The post, product and subset counts are assigned as they arrive, while salesCnt is
        // turned into text with toString first.
        binding?.appBarProfile?.contentProfileMain?.textViewPostCount?.text = statsUserData?.postsCnt
        binding?.appBarProfile?.contentProfileMain?.textViewProductCount?.text = statsUserData?.productsCnt
        binding?.appBarProfile?.contentProfileMain?.textViewSubsetsCount?.text = statsUserData?.subsetsCnt

        binding?.appBarProfile?.contentProfileMain?.textViewNumberOfSuccessfulSales?.text = statsUserData?.salesCnt.toString()
        binding?.appBarProfile?.contentProfileMain?.textViewBio?.text = profileUserData?.bio

        // Caches the user's login, last and first names, id, email and mobile in Prefs under fixed
        // keys. This runs on every successful load, so the cached values follow the latest
        // profile.
        Prefs.putString(mContext,"USER_NAME",profileUserData?.login)
        Prefs.putString(mContext,"L_NAME",profileUserData?.lname)
        Prefs.putString(mContext,"F_NAME",profileUserData?.fname)
        Prefs.putInteger(mContext,"USER_ID", profileUserData?.id!!)
        Prefs.putString(mContext,"EMAIL",profileUserData.email!!)
        Prefs.putString(mContext ,"PHONE",profileUserData.mobile!!)
        // The fill-profile hint shows only when profileFill is exactly 0.
        val profileFill = statsModel?.data?.profileFill != null && statsModel.data?.profileFill == 0
        binding?.appBarProfile?.contentProfileMain?.textViewFillProfile?.visibility = if (profileFill) View.VISIBLE else View.GONE

        // A cover given as an empty string leaves the layout's existing image. A load that fails
        // shows R.drawable.cover.
        if (profileUserData?.cover != "") {
            Glide.with(mContext)
                    .load(profileUserData?.cover)
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.cover)
                    .dontAnimate()
                    .into(binding?.appBarProfile?.contentProfileMain?.imageViewCover!!)

        }

        // An avatar given as an empty string loads the bundled ic_avatar_2 instead. Both branches
        // crop the image to a circle and fall back to the same drawable on error.
        if (profileUserData?.avatar != "") {
            Glide.with(mContext)
                    .load(profileUserData?.avatar)
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_avatar_2)
                    .dontAnimate()
                    .circleCrop()
                    .into(binding?.appBarProfile?.contentProfileMain?.imageViewProfilePic!!)

        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_avatar_2)
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_avatar_2)
                    .dontAnimate()
                    .circleCrop()
                    .into(binding?.appBarProfile?.contentProfileMain?.imageViewProfilePic!!)
        }


        // The full name is shown only when both parts are non-empty. For example, fname "X" with
        // lname "" shows the login name instead.
        if (profileUserData?.fname != "" && profileUserData?.lname != "") {
            binding?.appBarProfile?.contentProfileMain?.textViewName?.text = "${profileUserData?.fname} ${profileUserData?.lname}"
        } else {
            binding?.appBarProfile?.contentProfileMain?.textViewName?.text = profileUserData?.login
        }

        // A non-empty chartData list builds the chart. An empty list hides the chart completely
        // instead of showing the no-data text.
        val state = statsModel?.data?.chartData?.isEmpty()
        if (!state!!) {
            getDataForChart(statsUserData?.chartData as ArrayList<ChartData>)
        } else {

            binding?.appBarProfile?.contentProfileMain?.chart?.visibility = View.GONE
        }

        // Runs after the views are filled, because it also rebuilds the drawer using the userRule
        // it has just set. The last three lines then reveal the content and hide both error
        // layouts.
        checkRole()

        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
        binding?.drawerLayout?.visibility = View.VISIBLE
    }

    /**
     * Runs on every setData. The toolbar becomes the activity's action bar with an empty title,
     * and a new drawer toggle is built for it.
     */
    private fun initDrawer() {
        (activity as AppCompatActivity).setSupportActionBar(binding?.appBarProfile?.toolbar)

        binding?.appBarProfile?.toolbar?.title = ""
        val toggle = ActionBarDrawerToggle(
                activity, binding?.drawerLayout, binding?.appBarProfile?.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)

        // The previous toggle is unregistered before the new one is added, so repeated reloads
        // leave only one toggle listening to the drawer.
        drawerToggle?.let { binding?.drawerLayout?.removeDrawerListener(it) }
        drawerToggle = toggle
        binding?.drawerLayout?.addDrawerListener(toggle)
        // syncState matches the toggle's indicator to whether the drawer is currently open. The
        // action bar then gets a custom up indicator icon.
        toggle.syncState()
        (activity as AppCompatActivity).supportActionBar!!.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_sort_black_24dp)
        }

        binding?.navView?.setNavigationItemSelectedListener(this)

        addDrawerItems()

    }

    /**
     * The main FAB toggles the menu according to the static isOpen flag. The send-words and
     * send-product FABs only show the in-development snackbar.
     */
    private fun initFab() {
        fabOpen = AnimationUtils.loadAnimation(context, R.anim.fab_open)
        fabClose = AnimationUtils.loadAnimation(context, R.anim.fab_close)
        fabClock = AnimationUtils.loadAnimation(context, R.anim.fab_rotate_clock)
        fabAnticlock = AnimationUtils.loadAnimation(context, R.anim.fab_rotate_anticlock)

        binding?.appBarProfile?.contentFabProfile?.fab?.setOnClickListener {
            if (isOpen) {
                closeFabs()
            } else {
                openFabs()
            }
        }

        binding?.appBarProfile?.contentFabProfile?.fabSendWords?.setOnClickListener {
            SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
        }

        binding?.appBarProfile?.contentFabProfile?.fabSendProduct?.setOnClickListener {
            SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
        }
    }

    /**
     * Menu items do nothing beyond closing the drawer and reporting the event as handled. The
     * drawer's actions come from the expandable list built in addDrawerItems.
     */
    override fun onNavigationItemSelected(p0: MenuItem): Boolean {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Shows the send-ticket label, scales the send-ticket FAB in, rotates the main FAB clockwise
     * and marks the menu open. closeFabs does the reverse, leaving the label INVISIBLE so it keeps
     * its layout space.
     */
    private fun openFabs() {
        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.visibility = View.VISIBLE
        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.startAnimation(fabOpen)
        binding?.appBarProfile?.contentFabProfile?.fab?.startAnimation(fabClock)
        isOpen = true
    }

    private fun closeFabs() {
        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.visibility = View.INVISIBLE
        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.startAnimation(fabClose)
        binding?.appBarProfile?.contentFabProfile?.fab?.startAnimation(fabAnticlock)
        isOpen = false
    }

    private fun initDrawerHeaderItems(){
        // Loads the drawer header names from the profileDrawerListName array.
        items = resources.getStringArray(R.array.profileDrawerListName) // header list
    }

    /**
     * The drawer groups come from the data source's map. Its keys, in the map's iteration order,
     * become the group headers, and the values hold each group's child titles.
     */
    private fun addDrawerItems() {
        ProfileDrawerDataSource().setUserRule(userRule)
        val profileDrawerDataSource = ProfileDrawerDataSource()
        val data = profileDrawerDataSource.getData(mContext)
        val header: ArrayList<String> = ArrayList(data.keys)
        val expandableListAdapter = ProfileDrawerAdapter(mContext, header, data)
        binding?.profileExpandableListView?.setAdapter(expandableListAdapter)

        // The tapped child's text is compared with the allDrawerIrem entries in index order, and
        // the first equal entry wins. Matching is by text, so the order of the drawer data does
        // not matter, but the order of that array does. For example, text equal to entry 9 opens
        // the bookmarks sheet. Text that matches no entry opens nothing but still closes the
        // drawer.
        binding?.profileExpandableListView?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val child = data[header[groupPosition]]?.get(childPosition) as String
            val resources = resources.getStringArray(R.array.allDrawerIrem)
            when (child) {

                resources[0] -> {
                    showBottomSheets(BottomSheetMyOrdersFragment())
                }

                resources[1] -> {
                    showBottomSheets(BottomSheetMyDownloadsFragment())
                }

                resources[2] -> {
                    showBottomSheets(BottomSheetCustomerAddressFragment())
                }

                resources[3] -> {
                    showBottomSheets(BottomSheetMembership())
                }

                resources[4] -> {
                    showBottomSheets(BottomSheetPlansPurchasedHistoryFragment())
                }

                // Entries 5 to 8, 11 and 18 to 20 only show the in-development snackbar. Every
                // other index from 0 to 23 opens its own bottom sheet.
                resources[5] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[6] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[7] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[8] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[9] -> {
                    showBottomSheets(BottomSheetBookmarksFragment())
                }

                resources[10] -> {
                    showBottomSheets(BottomSheetMyPostFragment())

                }

                resources[11] -> {

                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[12] -> {

                   showBottomSheets(BottomSheetTransactionsBuyFragment())
                }

                resources[13] -> {

                    showBottomSheets(BottomSheetTransactionsSaleFragment())
                }

                resources[14] -> {

                    showBottomSheets(BottomSheetTransactionsMarketingFragment())
                }

                resources[15] -> {

                    showBottomSheets(BottomSheetTransactionsCheckoutFragment())
                }

                resources[16] -> {

                    showBottomSheets(BottomSheetTransactionsRechargeFragment())
                }

               resources[17] -> {

                    showBottomSheets(BottomSheetTransactionsDeficitFragment())
                }

                resources[18] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[19] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[20] -> {
                    SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
                }

                resources[21] -> {
                    showBottomSheets(BottomSheetTicketsFragment())
                }

                resources[22] -> {
                   showBottomSheets(BottomSheetSendTicketFragment())
                }

                resources[23] -> {
                  showBottomSheets(BottomSheetWithdrawalFragment())
                }

            }
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)

            // Returning false reports the child click as not consumed.
            false
        }
    }

     /**
      * The badge shows the stored list's size, so three items show "3". An empty list or a missing
      * key hides the badge with INVISIBLE, keeping its layout space. When the key exists, its
      * stored value is asserted non-null.
      */
     fun checkShoppingCard(){
         if (Paper.book().contains("SHOPPING_CARD_ITEM")){
             val shoppingList = Paper.book().read<ArrayList<Any>>("SHOPPING_CARD_ITEM")
             if (shoppingList!!.isNotEmpty()){
                 binding?.appBarProfile?.textViewShoppingCartCounter?.text = shoppingList.size.toString()
                 binding?.appBarProfile?.textViewShoppingCartCounter?.visibility = View.VISIBLE
             }else{
                 binding?.appBarProfile?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
             }
         }else{
             binding?.appBarProfile?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
         }
    }

    /**
     * A role of referrer gives rule 2 and hides the marketer card, leaving the seller card as it
     * was. A role of vendor gives rule 1 and hides both cards. Any other role, null included,
     * gives rule 0 and shows both cards. The marketer card stores upgrade rule 2 and the seller
     * card stores rule 1 in the shared upgrade view model before the upgrade sheet opens.
     */
    private fun checkRole() {
        var profileModel: ProfileModel? = null
        profileModel = (viewModel.resultBodyProfile.value as ProfileModel?)
        when (profileModel?.data?.role) {
            "referrer" -> {
                userRule = 2
                binding?.cardViewUpToMarketer?.visibility = View.GONE
            }
            "vendor" -> {
                userRule = 1
                binding?.cardViewUpToMarketer?.visibility = View.GONE
                binding?.cardViewUpToSeller?.visibility = View.GONE
            }
            else -> {
                userRule = 0
                binding?.cardViewUpToSeller?.visibility = View.VISIBLE
                binding?.cardViewUpToMarketer?.visibility = View.VISIBLE
            }
        }
        binding?.cardViewUpToMarketer?.setOnClickListener {

            viewModelUpgradeAccount.setSelectedUpgradeRule(2)
            val upgradeAccountSheet = BottomSheetUpgradeAccount()
            upgradeAccountSheet.show(childFragmentManager,upgradeAccountSheet.tag)
        }

        binding?.cardViewUpToSeller?.setOnClickListener {

            viewModelUpgradeAccount.setSelectedUpgradeRule(1)
            val upgradeAccountSheet = BottomSheetUpgradeAccount()
            upgradeAccountSheet.show(childFragmentManager, upgradeAccountSheet.tag)
        }

        // The drawer is rebuilt after userRule is set, so the items reflect the current role.
        initDrawerHeaderItems()
        initDrawer()
    }

    /**
     * Every sheet is shown through the child fragment manager, so it belongs to this fragment
     * rather than to the activity.
     */
    private fun showBottomSheets(bottomSheetFragment:BottomSheetDialogFragment){
        bottomSheetFragment.show(childFragmentManager,bottomSheetFragment.tag)
    }

    /**
     * Passing true hides both error layouts and the content, leaving only the spinner. Passing
     * false hides just the spinner and leaves the other layouts to the caller.
     */
    private fun showProgressBar(isShow: Boolean) {
        if (isShow) {
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
            binding?.drawerLayout?.visibility = View.GONE
            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.GONE
        }
    }

    /**
     * The retry button's listener is replaced on each call and restarts the full load through
     * getProfile. The content is not touched here; it stays GONE from the earlier progress step.
     */
    private fun showNoConnectionError() {
        showProgressBar(false)
        binding?.progressbar?.visibility = View.GONE
        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            getProfile()

        }
    }

    /**
     * Reads the accent color string from Prefs once and applies it to the cart badge, toolbar
     * buttons, statistics texts, FABs and their labels, the progress bar, and the login and retry
     * buttons. Color.parseColor needs a valid form such as "#RRGGBB" or "#AARRGGBB", otherwise it
     * throws. Because this runs only when a binding is inflated, a changed accent color shows
     * after the view is recreated.
     */
    private fun applyColors() {

        val colorAccent = Prefs.getString(mContext,"COLOR_ACCENT")
        binding?.appBarProfile?.textViewShoppingCartCounter?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding?.appBarProfile?.imageButtonEditProfile?.setColorFilter(Color.parseColor(colorAccent))
        binding?.appBarProfile?.imageButtonSettings?.setColorFilter(Color.parseColor(colorAccent))
        binding?.appBarProfile?.imageButtonShoppingCard?.setColorFilter(Color.parseColor(colorAccent))

        binding?.appBarProfile?.contentProfileMain?.textViewNumberOfSuccessfulSales?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewSubsetsCount?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewBalance?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewTotalIncome?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewTotalWithdrawal?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewLastWithdrawal?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewPostCount?.setTextColor(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentProfileMain?.textViewProductCount?.setTextColor(Color.parseColor(colorAccent))

        binding?.appBarProfile?.contentFabProfile?.fab?.setColorFilter(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentFabProfile?.fabSendProduct?.setColorFilter(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.setColorFilter(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentFabProfile?.fabSendWords?.setColorFilter(Color.parseColor(colorAccent))

        binding?.appBarProfile?.contentFabProfile?.textviewSendProduct?.background?.setTint(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.background?.setTint(Color.parseColor(colorAccent))
        binding?.appBarProfile?.contentFabProfile?.textviewSendWords?.background?.setTint(Color.parseColor(colorAccent))

        binding?.progressbar?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding?.errorYouNotRegister?.buttonLogin?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding?.errorNoConnection?.tryAgain?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))


    }

    /**
     * Item i of the list becomes a bar at x = i in both data sets, with y = inX in the first and y
     * = out in the second. For example, items {500, 200} and {0, 300} give (0,500) and (1,0) in
     * the first set, and (0,200) and (1,300) in the second. Both fields are asserted non-null.
     */
    private fun getDataForChart(chartModel: ArrayList<ChartData>) {
        val entries = ArrayList<BarEntry>(chartModel.size)
        chartModel.forEachIndexed { index, chartData ->
            entries.add(BarEntry(index.toFloat(),chartData.inX!!.toFloat()))
        }
        val entries2 = ArrayList<BarEntry>(chartModel.size)
        chartModel.forEachIndexed { index, chartData ->
            entries2.add(BarEntry(index.toFloat(),chartData.out!!.toFloat()))
        }

        // The two data sets use the red and blue chart colors, and their values are not drawn on
        // the bars.
        val dataSet = BarDataSet(entries,"درآمد\u200c")
        dataSet.color = ContextCompat.getColor(mContext, R.color.colorRedChart)
        dataSet.setDrawValues(false)
        dataSet.valueTypeface = tfBold

        val dataSet2 = BarDataSet(entries2,"تسویه\u200cحساب")
        dataSet2.color = ContextCompat.getColor(mContext, R.color.colorBlueChart)
        dataSet2.setDrawValues(false)
        dataSet2.valueTypeface = tfBold

        // When the chart already holds data sets from an earlier load, their values are cleared
        // and the chart is notified first. Both branches then pass the new BarData to
        // setDataChart, which replaces the chart's data.
        if (binding?.appBarProfile?.contentProfileMain?.chart?.data != null &&
                binding?.appBarProfile?.contentProfileMain?.chart?.data?.dataSetCount!! > 0) {
            binding?.appBarProfile?.contentProfileMain?.chart?.data?.clearValues()
            binding?.appBarProfile?.contentProfileMain?.chart?.notifyDataSetChanged()
            setDataChart(BarData(dataSet,dataSet2),chartModel)

        }else{
            setDataChart(BarData(dataSet,dataSet2),chartModel)
        }
    }

    /**
     * LargeValueFormatter shortens large numbers with magnitude suffixes, and it is used for both
     * the bar values and the left axis. The x axis sits at the bottom with labels rotated 50
     * degrees. The left axis starts at 0, and the right axis is turned off.
     */
    private fun setDataChart(barData:BarData, chartModel: ArrayList<ChartData>) {

        barData.setValueFormatter(LargeValueFormatter())
        barData.setValueTypeface(tfLight)
        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawValueAboveBar(false)

        val xAxis = binding?.appBarProfile?.contentProfileMain?.chart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.setLabelRotationAngle(50f)

        xAxis?.typeface = tfLight
        xAxis?.setDrawGridLines(false)

        // x axis labels come from the chart items at each bar index
        xAxis!!.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The float is truncated, so 1.9 reads item 1. Indexes outside the list, and null
                // times, give an empty label.
                val index = value.toInt()
                return if (index >= 0 && index < chartModel.size) ProfileFragmentSetDataChart1(chartModel).getFormattedValue(value) else ""
            }
        }

        val leftAxis = binding?.appBarProfile?.contentProfileMain?.chart?.axisLeft
        leftAxis?.valueFormatter = LargeValueFormatter()

        leftAxis?.typeface = tfLight
        leftAxis?.axisMinimum = 0f
        leftAxis?.setDrawGridLines(false)

        // The legend sits inside the chart at the top right, stacked vertically with 8-point text
        // and offset 10 from the right edge.
        val legend = binding?.appBarProfile?.contentProfileMain?.chart?.legend

        legend!!.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(true)
        legend.typeface = tfLight
        legend.yOffset = 0f
        legend.xOffset = 10f
        legend.yEntrySpace = 0f
        legend.textSize = 8f

        // The marker view uses the chart_marker_view layout and appears when a bar is highlighted.
        val mv = MyMarkerView(mContext, R.layout.chart_marker_view)
        binding?.appBarProfile?.contentProfileMain?.chart?.marker = mv

        binding?.appBarProfile?.contentProfileMain?.chart?.description?.isEnabled = false


        binding?.appBarProfile?.contentProfileMain?.chart?.setPinchZoom(false)


        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawBarShadow(false)

        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawGridBackground(false)

        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawBorders(false)

        barData.setValueTextSize(12f)

        // The bar width is set after the data is attached, because chart.barData returns the data
        // currently held. A width of 0.7 x-units leaves a gap of 0.3 between bars at consecutive
        // indexes.
        binding?.appBarProfile?.contentProfileMain?.chart?.data = barData
        binding?.appBarProfile?.contentProfileMain?.chart?.axisRight?.isEnabled = false
        binding?.appBarProfile?.contentProfileMain?.chart?.barData?.barWidth = 0.7f

        // The no-data text, font and accent color only apply while the chart holds no data.
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataText(getString(R.string.no_data_for_create_chart))
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataTextTypeface(tfLight)
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataTextColor(Color.parseColor(Prefs.getString(mContext,"COLOR_ACCENT")))
        // notifyDataSetChanged recalculates the axis ranges from the new data, and invalidate
        // redraws the chart. Making it visible undoes the GONE set by setData after a load with an
        // empty list.
        binding?.appBarProfile?.contentProfileMain?.chart?.notifyDataSetChanged()
        binding?.appBarProfile?.contentProfileMain?.chart?.invalidate()
        binding?.appBarProfile?.contentProfileMain?.chart?.visibility = View.VISIBLE
    }

    /**
     * Reloads the profile and the cart badge, in that order.
     */
    override fun checkLoginAgain() {
        getProfile()
        checkShoppingCard()
    }

    /**
     * Refreshes only the cart badge and leaves the profile data as it is.
     */
    override fun checkCart() {
        checkShoppingCard()
    }

}
