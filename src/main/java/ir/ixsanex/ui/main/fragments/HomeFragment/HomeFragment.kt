/*
 * Builds a home screen from locally stored data and network results: site statistics and up to
 * four image slides from the Paper store, four horizontal product rows for the categories saved
 * under "RANDOM_CATEGORY", a horizontal row of posts and a cart counter badge. On each new view it
 * inflates the layout and starts the posts and category requests on an activity-scoped
 * HomeViewModel. It then observes five status LiveData values: a DONE status with a non-empty
 * result builds the matching RecyclerView, and a failure replaces the content with a retry screen.
 * The binding, the category list and the bottom-bar flag live in the companion, so every instance
 * of the fragment shares them. The badge is recomputed when the view is created and through the
 * CheckCartAgain callback that the fragment hands to each ProductAdapter and to the cart screen.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.adapter.HeaderType
import ir.ixsanex.adapter.PostAdapter
import ir.ixsanex.adapter.ProductAdapter
import ir.ixsanex.databinding.FragmentHomeBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.Info.InfoActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel

/**
 * Implements CheckCartAgain so that the product adapters and the cart screen can ask it, through
 * checkCart, to redraw the cart counter.
 */
class HomeFragment : Fragment(), CheckCartAgain {

    /**
     * Scoped to the host activity, so the view model and its LiveData outlive this fragment's
     * view. Observers registered on a recreated view receive the last stored status at once, which
     * rebuilds the rows from results already held.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }
    /**
     * Set in onAttach and used for Glide, adapters, preferences and starting activities, so all of
     * those calls need the fragment to be attached first.
     */
    private lateinit var mContext: Context

    companion object {
        /**
         * The binding is held in the companion and cleared when this fragment's view is destroyed,
         * so a recreated view inflates a new view tree.
         */
        private var binding: FragmentHomeBinding? = null
        /**
         * Filled by getProductFromRandomCategory. Each setup method reads the name and id at the
         * same index as the request that produced its result, so the list must keep its order
         * between a request and its response.
         */
        private var randomCategories: ArrayList<RandomCategoriesModel> = ArrayList()
        /**
         * True while the bottom navigation is on screen. The scroll listener checks it so that a
         * change of direction starts one animation instead of one per scroll event.
         */
        private var isBottomNavigationShow = true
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
        // This block runs only while the shared binding is null. onDestroyView clears it, so
        // inflation, colouring and the requests happen for every new view.
        if (binding == null) {
            binding = FragmentHomeBinding.inflate(inflater, container, false)
            applyColors()
            // Pull-to-refresh is disabled as a gesture, but its spinner is turned on as a loading
            // indicator. It stays on until the posts status leaves LOADING or the retry screen
            // appears.
            binding?.swipeRefreshLayout?.isEnabled = false
            binding?.swipeRefreshLayout?.isRefreshing = true
            // Reads only local storage, so the statistics and slides appear without waiting for
            // any request.
            setSiteInfo()

            getProductFromRandomCategory()
            viewModel.getPosts()
        }


        // Observers use viewLifecycleOwner, so they are tied to the current view and removed with
        // it. Registering them outside the null check lets a new view pick up the view model's
        // cached results.
        observeRequest()
        setupView()
        // Draws the cart counter from the stored cart at view creation.
        checkShoppingCard()
        return binding?.root
    }

    private fun setupView() {
        // Scrolling down hides the bar and scrolling up shows it. For example, moving from
        // oldScrollY 120 to scrollY 180 while the flag is true calls
        // showHideBottomNavigation(true), which slides the bar out; scrolling back to 150 then
        // calls it with false.
        binding?.layoutScroll?.setOnScrollChangeListener { view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                if (isBottomNavigationShow) showHideBottomNavigation(true)

            }
            if (scrollY < oldScrollY) {
                if (!isBottomNavigationShow) showHideBottomNavigation(false)
            }
        }

        binding?.layoutCart?.setOnClickListener {
            // Registers this fragment as the CheckCartAgain callback before anything opens. The
            // cart screen starts only when a "SHOPPING_CARD_ITEM" entry exists, so with no entry a
            // tap changes nothing on screen.
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
                ShoppingCartActivity().apply { start(mContext) }
            }
        }

        binding?.fabInfo?.setOnClickListener {
            // Opens the info screen through its start helper, using the context saved in onAttach.
            InfoActivity().apply { start(mContext) }
        }


    }


    /**
     * A true argument hides the bar and false shows it. The flag is set to the new state before
     * the animation runs, so later scroll events in the same direction are ignored.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {

        if (isShowing) {
            isBottomNavigationShow = false
            // ViewPropertyAnimator starts by itself, so no start call is needed. Translating down
            // by the bar's own height in pixels moves it just below its resting place.
            MainActivity.mlmBottomNavigation
                    .animate()
                    .translationY(MainActivity.mlmBottomNavigation.getHeight().toFloat())
                    .setDuration(300)


            // The membership FAB moves 50 pixels further than the bar and takes twice as long, so
            // it trails the bar and ends 50 pixels lower than it.
            MainActivity.fabMembership.animate()
                .translationY(MainActivity.mlmBottomNavigation.getHeight() + 50f)
                .setDuration(600)
        } else {
            // Both views go back to translation 0, their position in the layout.
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation
                    .animate()
                    .translationY(0f)
                    .setDuration(300)



            MainActivity.fabMembership.animate()
                    .translationY(0f)
                    .setDuration(600)

        }
    }


    private fun getProductFromRandomCategory() {
        // The stored list feeds up to four requests, each with its own view-model method and
        // LiveData pair. For example, with two stored categories only getProductByCategory and
        // getProductByCategory1 run; the last two observers never see DONE and those rows keep
        // their layout state. Entries after the fourth are ignored.
        randomCategories =
            Paper.book().read<ArrayList<RandomCategoriesModel>>("RANDOM_CATEGORY")

        if (randomCategories.size >= 1) viewModel.getProductByCategory(randomCategories[0].categoryId.toString())
        if (randomCategories.size >= 2) viewModel.getProductByCategory1(randomCategories[1].categoryId.toString())
        if (randomCategories.size >= 3) viewModel.getProductByCategory2(randomCategories[2].categoryId.toString())
        if (randomCategories.size >= 4) viewModel.getProductByCategory3(randomCategories[3].categoryId.toString())

    }

    private fun observeRequest() {

        // Any status other than LOADING stops the spinner, including DONE with zero posts and
        // every error.
        viewModel.statusPosts.observe(viewLifecycleOwner) { status ->
            if (status != NetworkStatus.LOADING) binding?.swipeRefreshLayout?.isRefreshing = false
            when (status) {
                // The posts row is built only when the response holds at least one item. With
                // none, no adapter is set and the row's visibility is left unchanged.
                NetworkStatus.DONE -> if (viewModel.resultBodyPosts.value?.data?.items!!.size > 0) setupRecyclerViewPost()
                NetworkStatus.ERROR -> {
                    // Each failure status shows its own message before the retry screen replaces
                    // the content, while INTERNET_ERROR shows only the retry screen. The four
                    // category observers below follow the same pattern.
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> Unit
            }
        }
        // The four category observers differ only in which LiveData they read and which setup
        // method builds the row. Unlike the posts observer, they do not stop the spinner; on
        // success that is left to the posts observer, and on failure to showNoConnectionError.
        viewModel.statusGetProductByCategory.observe(viewLifecycleOwner) { status ->
            when (status) {
                // An empty result list builds no row, as with the posts.
                NetworkStatus.DONE -> if (viewModel.resultBodyGetProductByCategory.value!!.size > 0) {
                    setupRecyclerViewFirstCategory()
                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> Unit
            }
        }
        // Second stored category; its row uses the VIDEO header.
        viewModel.statusGetProductByCategory1.observe(viewLifecycleOwner) { status ->

            when (status) {
                NetworkStatus.DONE -> if (viewModel.resultBodyGetProductByCategory1.value!!.size > 0) {
                    setupRecyclerViewSecondCategory()
                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> Unit
            }

        }

        // Third stored category; its row uses the VOICE header.
        viewModel.statusGetProductByCategory2.observe(viewLifecycleOwner) { status ->
            when (status) {
                NetworkStatus.DONE -> if (viewModel.resultBodyGetProductByCategory2.value!!.size > 0) {
                    setupRecyclerViewTherdCategory()
                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> Unit
            }
        }

        // Fourth stored category; its row uses the SUGGESTED header.
        viewModel.statusGetProductByCategory3.observe(viewLifecycleOwner) { status ->

            when (status) {
                NetworkStatus.DONE ->
                    if (viewModel.resultBodyGetProductByCategory3.value!!.size > 0) {
                        setupRecyclerViewFourCategory()

                    }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> Unit
            }
        }


    }

    /**
     * Several failing requests can each call this. setOnClickListener replaces any earlier
     * listener, so a tap on try-again runs one retry.
     */
    private fun showNoConnectionError() {
        binding?.swipeRefreshLayout?.isRefreshing = false
        binding?.layoutData?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        // The retry shows the data layout and the spinner again before resending, so the screen
        // looks as it did at first load until new statuses arrive.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.swipeRefreshLayout?.isRefreshing = true
            binding?.layoutData?.visibility = View.VISIBLE
            // A retry re-sends the four category requests and the posts request.
            getProductFromRandomCategory()
            viewModel.getPosts()

        }
    }

    private fun setSiteInfo() {
        // Site data comes from the "SITE_INFO" entry in local storage, not from a request made
        // here.
        val siteInfo = Paper.book().read<SiteInfoModel>("SITE_INFO")
        // A missing count stays a nullable value whose toString gives the text "null", not an
        // empty label.
        binding?.contentSiteInfo?.textViewUserCount?.text = siteInfo.data?.stats?.usersCnt.toString()
        binding?.contentSiteInfo?.textViewProductCount?.text = siteInfo.data?.stats?.productsCnt.toString()
        binding?.contentSiteInfo?.textViewSalesCount?.text = siteInfo.data?.stats?.salesCnt.toString()
        binding?.contentSiteInfo?.layout?.visibility = View.VISIBLE
        setupRecyclerViewSliders(siteInfo)
    }

    /**
     * Fills up to four fixed slide views; slide index n goes to view n + 1.
     */
    private fun setupRecyclerViewSliders(siteInfo: SiteInfoModel) {

        val arrayListSlides = siteInfo.data?.slides
        // For example, with three slides the first three views get an image and a click handler
        // and the fourth keeps its layout state. Slides after the fourth are not shown.
        if (arrayListSlides!!.size > 0) {
            Glide.with(mContext)
                    .load(arrayListSlides[0].img)
                    .into(binding?.itemSlideOne?.imageViewSlider!!)

            binding?.itemSlideOne?.root?.setOnClickListener {
                // A tap opens that slide's url in a custom tab through goToUrl.
                goToUrl(arrayListSlides[0].url!!)
            }

        }
        if (arrayListSlides.size > 1) {
            Glide.with(mContext)
                    .load(arrayListSlides[1].img)
                    .into(binding?.itemSlideTwo?.imageViewSlider!!)

            binding?.itemSlideTwo?.root?.setOnClickListener {
                goToUrl(arrayListSlides[1].url!!)
            }

        }
        if (arrayListSlides.size > 2) {
            Glide.with(mContext)
                    .load(arrayListSlides[2].img)
                    .into(binding?.itemSlideThree?.imageViewSlider!!)

            binding?.itemSlideThree?.root?.setOnClickListener {
                goToUrl(arrayListSlides[2].url!!)
            }
        }
        if (arrayListSlides.size > 3) {
            Glide.with(mContext)
                    .load(arrayListSlides[3].img)
                    .into(binding?.itemSlideFour?.imageViewSlider!!)

            binding?.itemSlideFour?.root?.setOnClickListener {
                goToUrl(arrayListSlides[3].url!!)
            }
        }

    }

    private fun goToUrl(url: String) {

        // The accent colour stored in preferences goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot read. The stored value must therefore be
        // a colour string such as "#FF5722".
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        val colorInt = Color.parseColor(color)

        // The toolbar and the navigation bar both take the accent colour, and the tab is asked for
        // its dark colour scheme.
        val builder = CustomTabsIntent.Builder()
            .setToolbarColor(colorInt)
            .setNavigationBarColor(colorInt)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)

        val customTabsIntent = builder.build()
        // Only ActivityNotFoundException is caught. It is raised when nothing on the device can
        // open the URI, and the user then sees a toast saying the link is invalid.
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                mContext,
                getString(R.string.this_link_is_invalid),
                true,
                false
            )
        }
    }

    /**
     * Each row uses a horizontal LinearLayoutManager that is not reversed.
     */
    private fun setupRecyclerViewFirstCategory() {
        binding?.recyclerViewFirst?.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )
        // The adapter gets the result list, a header type, the name and id of category index 0,
        // and this fragment as its CheckCartAgain callback.
        binding?.recyclerViewFirst?.adapter = ProductAdapter(
            mContext
            ,
            viewModel.resultBodyGetProductByCategory.value!!,
            HeaderType.PACK,
            randomCategories[0].categoryName,
            randomCategories[0].categoryId.toString(),
            this

        )
        // The row is made visible only after its adapter is set.
        binding?.recyclerViewFirst?.visibility = View.VISIBLE

    }

    private fun setupRecyclerViewSecondCategory() {
        binding?.recyclerViewSecond?.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )
        // Same construction as the first row, with the index 1 result, category and the VIDEO
        // header.
        binding?.recyclerViewSecond?.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodyGetProductByCategory1.value!!
            , HeaderType.VIDEO,
            randomCategories[1].categoryName,
            randomCategories[1].categoryId.toString(),
            this

        )
        binding?.recyclerViewSecond?.visibility = View.VISIBLE
    }

    private fun setupRecyclerViewTherdCategory() {
        binding?.recyclerViewTheerd?.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )
        // Uses the index 2 result and category with the VOICE header.
        binding?.recyclerViewTheerd?.adapter = ProductAdapter(

            mContext
            , viewModel.resultBodyGetProductByCategory2.value!!,
            HeaderType.VOICE,
            randomCategories[2].categoryName,
            randomCategories[2].categoryId.toString()
            , this
        )
        binding?.recyclerViewTheerd?.visibility = View.VISIBLE
    }

    private fun setupRecyclerViewFourCategory() {
        binding?.recyclerViewFour?.layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        // Uses the index 3 result and category with the SUGGESTED header.
        binding?.recyclerViewFour?.adapter = ProductAdapter(
            mContext
            , viewModel.resultBodyGetProductByCategory3.value!!,
            HeaderType.SUGGESTED,
            randomCategories[3].categoryName,
            randomCategories[3].categoryId.toString()
            , this
        )
        binding?.recyclerViewFour?.visibility = View.VISIBLE
    }

    private fun setupRecyclerViewPost() {
        binding?.recyclerViewPosts?.layoutManager =
            LinearLayoutManager(
                mContext,
                RecyclerView.HORIZONTAL,
                false
            )
        // The adapter gets the items list inside the posts response, which the observer has
        // already checked is non-empty.
        binding?.recyclerViewPosts?.adapter = PostAdapter(
            mContext,
            viewModel.resultBodyPosts.value!!.data?.items!!
        )
        // The posts heading is shown together with the row, so it stays hidden when no posts
        // arrive.
        binding?.textView?.visibility = View.VISIBLE
        binding?.recyclerViewPosts?.visibility = View.VISIBLE
    }

    private fun checkShoppingCard() {
        // The counter shows how many entries are stored under "SHOPPING_CARD_ITEM"; for example,
        // three stored items show "3". The list is read as ArrayList<*> because only its size is
        // used.
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            val list =
                Paper.book().read<ArrayList<*>>("SHOPPING_CARD_ITEM")
            if (list.isNotEmpty()) {
                binding?.textViewShoppingCartCounter?.text = list.size.toString()
                binding?.textViewShoppingCartCounter?.visibility = View.VISIBLE
            } else { //show empty shopping card
                // INVISIBLE hides the counter but keeps its space, so the cart layout does not
                // shift.
                binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
            }
        } else { //show empty shopping card
            binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // This only hides the counter when the cart entry is gone. A changed, non-empty cart is
        // redrawn through checkCart, not here.
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
        }
    }

    private fun applyColors() {
        // The same accent string tints the counter background and colours the title, and it is
        // parsed once for each.
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        binding?.textViewShoppingCartCounter?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color))
        binding?.textViewTitle?.setTextColor(Color.parseColor(color))
    }

    override fun checkCart() {
        // Entry point of the CheckCartAgain callback; it recomputes the counter from storage.
        checkShoppingCard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding?. calls from callbacks that still run, such as the scroll listener
        // or animations, find null and do nothing.
        binding = null
    }

}
