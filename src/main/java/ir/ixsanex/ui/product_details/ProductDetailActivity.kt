/*
 * Shows one store product and lets the user rate, bookmark, share, preview, download or add it to
 * a locally stored cart. On each resume it either takes a ProductModel from the "PRODUCT" extra,
 * when the "ID" extra is 0, or asks ProductDetailsViewModel to fetch it by ID. setData then reads
 * the product's metadata into fields that checkUserAccess, setupTabLayout and addToShoppingCard
 * rely on later, so setData must run before them. Network answers arrive through LiveData
 * observers registered once in onCreate. The cart is an ArrayList of ShoppingCarts kept in Paper
 * under "SHOPPING_CARD_ITEM", and its entry count feeds the badge on the toolbar.
 */
package ir.ixsanex.ui.product_details

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductDetailsTabAdapter
import ir.ixsanex.databinding.ActivityProductDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.Download
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetDownloadFragment
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetProductDemoFragment
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Implements CheckCartAgain so that the cart screen, which receives this activity through
 * initInterfaceCheckCartAgain, can ask it to refresh the cart badge.
 */
class ProductDetailActivity : AppCompatActivity(), CheckCartAgain {

    /**
     * Resolved through ViewModelProvider on this activity, so the same instance and its LiveData
     * outlive configuration changes; the first access happens in observeRequests during onCreate.
     */
    private val viewModel: ProductDetailsViewModel by lazy {
        ViewModelProvider(this).get(
            ProductDetailsViewModel::class.java
        )
    }
    private lateinit var adapter: ProductDetailsTabAdapter
    private var downloadID: Long = 0
    lateinit var binding: ActivityProductDetailsBinding

    /**
     * Assigned only in onResume or when a fetch finishes; every handler that reads it assumes one
     * of those has already run, otherwise the lateinit access throws.
     */
    private lateinit var items: ProductModel
    /**
     * Set to true by the access observer when the server reports access or a purchase; nothing in
     * this class sets it back to false.
     */
    private var userAccess = false
    /**
     * Filled from metadata by setData and never cleared there, so a key absent from the metadata
     * leaves its field at the previous value, which is empty on first load.
     */
    private var imageOne = ""
    private var imageTwo = ""
    private var isCource = ""
    private var fileType = ""
    private var buttonText = ""
    private var buttonLink = ""
    /**
     * The price string stored with a new cart entry, chosen in setData from the sale price or the
     * regular price.
     */
    private var currentPrice = ""
    private var ratingCount = ""
    private var rating = ""

    /**
     * Tracks which product image the crossfade last made opaque; it is read and flipped only on
     * the UI thread inside runOnUiThread.
     */
    var isImageOneVisible: Boolean = true
    private var fileName = ""
    /**
     * Kept so that each setData call and onDestroy can cancel the image crossfade timer and the
     * sale countdown before they are replaced or their views are gone.
     */
    private var imageTimer: Timer? = null
    private var saleTimer: CountDownTimer? = null

    /**
     * Because this is an instance method, the caller needs an object of this class to use it;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. Passing productId 0
     * makes onResume use the parcelable product instead of fetching one.
     */
    fun start(context: Context, product: ProductModel?, productId: Int = 0) {
        val starter = Intent(context, ProductDetailActivity::class.java)
            .putExtra("PRODUCT", product)
            .putExtra("ID", productId)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //change locale
        val locale = Locale("en")
        // Forces English as the default locale and resource configuration before inflating, so
        // string resources and the digit formatting in this class (DecimalFormat, String.format)
        // follow English. Locale.setDefault changes the default for the whole process.
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //set status bar color
        MainActivity().changeStatusBarColor(this)
        //apply colors
        applyColors()
        //check shopping card item
        checkShoppingCard()
        //click on back button
        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }
        //click on shopping card button
        binding.imageButtonShoppingCard.setOnClickListener {
            // Registers this activity as the CheckCartAgain callback before opening the cart. The
            // cart screen opens only when the Paper key exists, so if no cart was ever saved the
            // tap does nothing visible.
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
                ShoppingCartActivity().start(this)
            }
        }
        // Observed once; every resume re-sends the requests these observers answer.
        observeRequests()
    }


    /**
     * Rebuilds the screen from items. It runs on every resume and after each fetch, so it cancels
     * the previous timers and clears the rating listener before setting new ones. All three Glide
     * loads share the same placeholder spinner.
     */
    private fun setData() {
        val circularProgressDrawable = CircularProgressDrawable(this)
        // DecimalFormat "0" keeps no fraction digits and rounds half-even by default, so a rating
        // of "3.7" becomes "4" and "4.5" becomes "4".
        val format = DecimalFormat("0")
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        //get meta data
        items.metaData?.let {
            // Keys are compared one by one, and a later entry with the same key overwrites an
            // earlier one; unknown keys are ignored. The ratings entry is used only when its
            // rating string is non-empty, and that string must then parse as a Double.
            for (data in it) {
                if (data.key == "mlm_image_one") {
                    imageOne = "${data.value}"
                }
                if (data.key == "mlm_image_two") {
                    imageTwo = "${data.value}"
                }
                if (data.key == "mlm_is_course") {
                    isCource = "${data.value}"
                }
                if (data.key == "mlm_file_type") {
                    fileType = "${data.value}"
                }
                if (data.key == "mlm_button_link") {
                    buttonLink = "${data.value}"
                }
                if (data.key == "mlm_button_text") {
                    buttonText = "${data.value}"
                }
                if (data.key == "mlm_ratings") {
                    if (data.rating.isNotEmpty()) {
                        rating = format.format(data.rating.toDouble())
                        ratingCount = data.ratingCount
                    }
                }
            }
        }

        //------check sale price
        //------get sale price
        if (items.salePrice != "") {
            // The sale price wins whenever it is not the empty string. Otherwise a non-empty price
            // other than "0" is used, and everything else falls back to "0". Example: salePrice ""
            // and price "120" give "120"; salePrice "" and price "" give "0".
            currentPrice = items.salePrice!!
        } else if (items.price != "0") {
            if (items.price != "")
                currentPrice = items.price!!
            else
                currentPrice = "0"
        } else {
            currentPrice = "0"
        }

        //------set demo button
        if (buttonText != "") {
            // The demo button shows only when the metadata has a button text, and an empty or "#"
            // link makes taps do nothing. A link whose last path segment contains a dot, such as
            // ".../demo.mp4", opens the demo bottom sheet; ".../demo" opens in a custom tab
            // instead.
            binding.fabDmo.text = buttonText
            binding.fabDmo.setOnClickListener {
                if (buttonLink != "" && buttonLink != ("#")) {
                    if (checkUrlIsFile()!!) {
                        BottomSheetProductDemoFragment.newInstance(buttonLink)
                            .show(supportFragmentManager, "Product_Demo")
                    } else {
                        goToUrl(buttonLink)
                    }
                }
            }
            // Only "voice" and "video" change the icon; any other file type keeps the icon set by
            // the layout.
            if (fileType == "voice")
                binding.fabDmo.setIconResource(R.drawable.ic_round_headset_24)
            else if (fileType == "video") {
                binding.fabDmo.setIconResource(R.drawable.ic_round_ondemand_video_24)
            }
        } else {
            binding.fabDmo.visibility = View.GONE
        }

        //------set rating
        // Set without the listener of an earlier setData, so a resume does not post this value
        // as the user's rating.
        binding.ratingBar.setOnRatingBarChangeListener(null)
        if (rating != "") {
            // The rating string goes through persianToEnglish before toFloat, so Persian digits
            // still parse; with no rating the bar shows 0.
            binding.ratingBar.rating = persianToEnglish(rating).toFloat()
        } else {
            binding.ratingBar.rating = "0".toFloat()
        }

        // The count text is set only for a non-empty count other than "0"; otherwise the text view
        // keeps whatever it already had.
        if (ratingCount != "" && ratingCount != "0") {
            binding.textViewRatingCount.text = getString(R.string.rating_count, ratingCount, "")
        }


        //------rating for product
        binding.ratingBar.setOnRatingBarChangeListener { _, ratingValue, _ ->
            if (Prefs.getBoolean(this, "IS_USER_LOGIN")!!) {
                // This listener is attached only after the stored rating was applied, so only
                // later changes to the bar send a rating request. The result comes back through
                // statusRateProduct.
                viewModel.ratingProduct(items.id!!, ratingValue)
            } else {
                ToastUtils.showYouAreNotLoginToast(this)
            }
        }

        //-----set image
        if (imageOne == "" && imageTwo == "") {
            // When neither metadata image is present, the first product image goes into imageOne
            // and no crossfade runs.
            Glide.with(this)
                .load(items.images?.get(0)?.src)
                .dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageOne)
        } else {
            if (imageOne != "") {
                Glide.with(this)
                    .load(imageOne)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageOne)
            }

            if (imageTwo != "") {
                Glide.with(this)
                    .load(imageTwo)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageTwo)
            }


            // The crossfade starts only when there is a second image. The Timer is non-daemon and
            // fires off the main thread, hence runOnUiThread. The first swap comes 2000 ms after
            // scheduling and then every 4000 ms, each one fading over 500 ms.
            if (imageTwo != "") {
                imageTimer?.cancel()
                val timer = Timer("timer", false)
                imageTimer = timer
                val task = object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            if (isImageOneVisible) {
                                binding.imageOne.animate().alpha(0.0f).duration = 500
                                binding.imageTwo.animate().alpha(1.0f).duration = 500
                                isImageOneVisible = false
                            } else {
                                binding.imageOne.animate().alpha(1.0f).duration = 500
                                binding.imageTwo.animate().alpha(0.0f).duration = 500
                                isImageOneVisible = true
                            }
                        }
                    }
                }
                timer.scheduleAtFixedRate(task, 2000, 4000)
            }
        }

        //-----if the product has limited sale time
        if (items.dateOnSaleTo != null) {
            // Only a sale end date that is both non-null and non-empty starts the countdown and
            // shows the timer text.
            if ("${items.dateOnSaleTo}".isNotEmpty()) {
                timer(binding.textViewTimer, "${items.dateOnSaleTo}")
                binding.textViewTimer.visibility = View.VISIBLE
            }
        }

        //-----share product
        binding.imageButtonShare.setOnClickListener {
            share(items.permalink!!, items.name!!)
        }

        //-----click on bookmark button
        binding.imageButtonBookmark.setOnClickListener {
            // Only logged-in users can bookmark. The spinner replaces the bookmark icon until
            // statusAddToBookmark reports any status other than LOADING.
            if (Prefs.getBoolean(this, "IS_USER_LOGIN")!!) {
                showProgressBookmark(true)
                viewModel.addToBookmark(items.id!!)
            } else {
                ToastUtils.showYouAreNotLoginToast(this)
            }
        }

        // Logged-in users wait for the server's answer, which reaches checkUserAccess through the
        // access observer; guests get the button set at once, using userAccess as it stands.
        if (Prefs.getBoolean(this, "IS_USER_LOGIN")!!) {
            viewModel.checkUserAccess(items.id!!)
        } else {
            checkUserAccess()
        }

        //-----show or hide add to shopping card button
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up, so any scroll shrinks both FABs and a full expansion extends them.
                // The isExtended check on the cart FAB stops the calls from repeating on every
                // offset change.
                if (verticalOffset < 0) {
                    if (binding.fabAddToShoppingCart.isExtended) {
                        binding.fabAddToShoppingCart.shrink()
                        binding.fabDmo.shrink()
                    }
                }
                if (verticalOffset >= 0) {
                    if (binding.fabAddToShoppingCart.isExtended.not()) {
                        binding.fabAddToShoppingCart.extend()
                        binding.fabDmo.extend()
                    }
                }
            }
        })

    }

    /**
     * Replaces each Persian digit with its ASCII digit and copies every other character unchanged.
     * Example: "۴.۵" becomes "4.5"; an empty string gives an empty string.
     */
    fun persianToEnglish(persianStr: String): String {
        var result = ""
        for (element in persianStr) {
            var chr: Char = element
            when (element) {
                '۰' -> {
                    chr = '0'
                }
                '۱' -> {
                    chr = '1'
                }
                '۲' -> {
                    chr = '2'
                }
                '۳' -> {
                    chr = '3'
                }
                '۴' -> {
                    chr = '4'
                }
                '۵' -> {
                    chr = '5'
                }
                '۶' -> {
                    chr = '6'
                }
                '۷' -> {
                    chr = '7'
                }
                '۸' -> {
                    chr = '8'
                }
                '۹' -> {
                    chr = '9'
                }
            }
            result += chr
        }
        return result
    }

    /**
     * Decides the cart FAB's text, icon and action. Out of stock disables the button; its
     * out-of-stock text is chosen only for course values "yes" and "no", so any other value leaves
     * the previous text. Otherwise userAccess picks download versus add-to-cart, and the listener
     * set here replaces any earlier one.
     */
    private fun checkUserAccess() {
        if (items.stockStatus == "outofstock") {
            if (isCource == "yes")
                binding.fabAddToShoppingCart.text = getString(R.string.end_of_cource)
            else if (isCource == "no")
                binding.fabAddToShoppingCart.text = getString(R.string.out_of_stock)
            binding.fabAddToShoppingCart.isEnabled = false
            binding.fabAddToShoppingCart.setIconResource(R.drawable.ic_round_add_shopping_cart_24)
        } else {
            if (userAccess) {
                binding.fabAddToShoppingCart.text = getString(R.string.download)
                binding.fabAddToShoppingCart.setIconResource(R.drawable.ic_round_cloud_download_24)
                binding.fabAddToShoppingCart.setOnClickListener {
                    // With no download entries, a message points the user to the articles instead.
                    // Otherwise the list, which must be an ArrayList at runtime for the cast, goes
                    // to the download bottom sheet.
                    if (items.downloads.isNullOrEmpty()) {
                        SnakBarUtils.operationSuccessSnackbar(
                            this,
                            binding.root,
                            getString(R.string.download_files_is_in_aricles)
                        )
                    } else {
                        val downloadFiles = items.downloads!! as ArrayList<Download>
                        BottomSheetDownloadFragment.newInstance(
                            downloadFiles,
                            items.name!!
                        )
                            .show(supportFragmentManager, "Product_Download")
                    }
                }
            } else {
                binding.fabAddToShoppingCart.setOnClickListener {
                    addToShoppingCard()
                }
                binding.fabAddToShoppingCart.setIconResource(R.drawable.ic_round_add_shopping_cart_24)
                if (isCource == "yes")
                    binding.fabAddToShoppingCart.text = getString(R.string.get_cource)
                else
                    binding.fabAddToShoppingCart.text = getString(R.string.add_to_shopping_cart)
            }
        }
    }

    /**
     * Registered once, with this activity as lifecycle owner, so the observers receive values only
     * while it is at least started and are removed on destroy. Each request sent from setData,
     * onResume or the click handlers is answered here.
     */
    private fun observeRequests() {
        //add to bookmark
        viewModel.statusAddToBookmark.observe(this) { networkRequestStatus ->
            if (networkRequestStatus != NetworkStatus.LOADING)
                // Any final status hides the spinner that the bookmark click showed.
                showProgressBookmark(false)

            when (networkRequestStatus) {
                NetworkStatus.ERROR, NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.DONE -> {
                    SnakBarUtils.operationSuccessSnackbar(
                        this,
                        binding.root,
                        getString(R.string.product_added_to_bookmark)
                    )
                }
                // For 400 and 401 the message comes from the error body the ViewModel parsed,
                // shown as a toast.
                NetworkStatus.SERVER_ERROR_401, NetworkStatus.SERVER_ERROR_400 -> {
                    val error = viewModel.errorBodyAddToBookmark.value?.message
                    ToastUtils.showToast(this, error!!, true, true)
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(this, binding.root)
                }
                else -> {

                }
            }
        }

        //get product items
        viewModel.statusRetrieveProduct.observe(this) { status ->
            if (status != NetworkStatus.LOADING)
                // The spinner shown in onResume is hidden on any status except LOADING.
                binding.progressCircular.visibility = View.GONE
            when (status) {
                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE -> {
                    // Order matters here. items must be assigned before setData, and
                    // setupTabLayout runs after setData because it reads isCource, which setData
                    // fills from metadata.
                    items = viewModel.resultBodyRetrieveProduct.value!!
                    checkShoppingCard()
                    applyColors()
                    setData()
                    setupTabLayout()
                }
                // Without the product nothing can be shown, so both an internet error and any
                // other failure close the screen after a toast.
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                    finish()
                }
                else -> {
                    ToastUtils.showProblemConnectionToast(this)
                    finish()
                }
            }
        }

        //check user access
        viewModel.statusCheckUserAccess.observe(this) { status ->
            when (status) {
                NetworkStatus.LOADING -> {
                    binding.fabAddToShoppingCart.text =
                        getString(R.string.checking_user_access)
                }
                NetworkStatus.DONE -> {
                    // Access is granted when either access or purchased is true. Example: access
                    // false and purchased true set userAccess; both false leave it unchanged.
                    if (!viewModel.resultBodyCheckUserAccess.value?.data?.access!!) {
                        if (viewModel.resultBodyCheckUserAccess.value?.data?.purchased!!) {
                            userAccess = true
                        }
                    } else {
                        userAccess = true
                    }
                    //check user access
                    checkUserAccess()
                }
                else -> {
                    // Any status other than LOADING and DONE, including errors, still updates the
                    // button using the current userAccess.
                    checkUserAccess()
                }
            }
        }

        //rate product
        viewModel.statusRateProduct.observe(this) { status ->
            when (status) {
                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE -> {
                    SnakBarUtils.operationSuccessSnackbar(
                        this,
                        binding.root,
                        getString(R.string.your_rating_was_successfull)
                    )
                }
                else -> {
                    // Any status other than LOADING and DONE counts as a failed rating.
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
            }
        }
    }

    /**
     * The bookmark card becomes INVISIBLE rather than GONE, so it keeps its space while the
     * spinner shows.
     */
    private fun showProgressBookmark(isShow: Boolean) {
        if (isShow) {
            binding.cardViewBookmark.visibility = View.INVISIBLE
            binding.progressBookmark.visibility = View.VISIBLE
        } else {
            binding.cardViewBookmark.visibility = View.VISIBLE
            binding.progressBookmark.visibility = View.GONE
        }
    }


    private fun setupTabLayout() {
        // The adapter's flag is true only when isCource is "no". For "no" the tabs are product and
        // comments. Any other value, including empty when the metadata lacks the key, gives
        // product, subjects and comments, and positions beyond those get an empty title.
        adapter = ProductDetailsTabAdapter(supportFragmentManager, lifecycle, items, isCource == "no")
        binding.viewpager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            //if product is not a cource
            if (isCource == "no") {
                tab.text = when (position) {
                    0 -> getString(R.string.product)
                    1 -> getString(R.string.comments)
                    else -> ""
                }
            } else {
                tab.text = when (position) {
                    0 -> getString(R.string.product)
                    1 -> getString(R.string.subjects)
                    2 -> getString(R.string.comments)
                    else -> ""
                }
            }
        }.attach()
    }

    /**
     * Both times are parsed with the same pattern in the default time zone. The current time is
     * formatted and parsed again, which drops its milliseconds. The result is in milliseconds,
     * and a past end date gives a negative value.
     */
    private fun getDifferenceBetweenTimes(endTime: String): Long {
        // An end time that does not match the pattern throws ParseException, and text after the
        // seconds is ignored by parse. Example: an end time 90 seconds after now gives 90000.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val stopDate = format.parse(endTime)
        val cal: Calendar = Calendar.getInstance()
        val currentDate = format.parse(format.format(cal.time))
        // difference in milliseconds
        val defMillis = stopDate.time - currentDate.time
        return defMillis
    }

    private fun timer(textViewTimer: TextView, endTime: String) {
        textViewTimer.visibility = View.VISIBLE
        // A zero or negative count makes CountDownTimer finish at once, so onFinish hides the
        // view without showing a countdown.
        val timerLeft = getDifferenceBetweenTimes(endTime)
        // Cancels the countdown from an earlier setData so that two timers never write to the same
        // view.
        saleTimer?.cancel()
        // Ticks once a second and, because it is created on the main thread, calls onTick and
        // onFinish there.
        saleTimer = object : CountDownTimer(timerLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The arguments are minutes within the hour, seconds within the minute, then whole
                // hours, in that order in the pattern. Example: 3,725,000 ms left gives 2 minutes,
                // 5 seconds and 1 hour, shown as 02:05':01".
                val hms = String.format(
                    "%02d:%02d':%02d\"",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    ),
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                )
                textViewTimer.text = hms
            }

            override fun onFinish() {
                textViewTimer.visibility = View.GONE
            }
        }.start()

    }

    private fun share(productLink: String, productName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The shared text is the name, a space, a newline, a space, then the link. The name also
        // goes into EXTRA_SUBJECT, and the chooser lets the user pick the target app.
        val content = "${productName} \n" + " $productLink"
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, productName)
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
    }

    override fun attachBaseContext(newBase: Context?) {
        // ViewPump wraps the base context so its interceptors apply to views inflated by this
        // activity; newBase must not be null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * Every color comes from the "COLOR_ACCENT" preference. Color.parseColor throws
     * IllegalArgumentException for a string it cannot read, so that preference must hold a value
     * such as "#RRGGBB". This runs in onCreate and again after a fetch.
     */
    private fun applyColors() {
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.fabAddToShoppingCart.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
        binding.textViewShoppingCartCounter.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
        binding.progressCircular.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
        binding.progressBookmark.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
    }

    /**
     * Merges this product into the stored cart and then turns the FAB into a go-to-cart button.
     * setData must have run first, since the entry uses currentPrice and imageOne.
     */
    private fun addToShoppingCard() {
        //check if "SHOPPING_CARD_ITEM" contain in the Paper local database
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            //get value of "SHOPPING_CARD_ITEM" key
            val result =
                Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")

            //if "SHOPPING_CARD_ITEM" has value but not this product or it's ID,
            // and if function been found ID then we will have quantity+1
            var quantity = 1
            // quantity starts at 1, so a match adds the stored quantity to it; replacing an
            // element with set does not change the list's size, so it is allowed inside forEach.
            // Example: a stored quantity of 2 becomes an entry with 3. If quantity is still 1
            // afterwards, there was no match and a new entry is appended.
            result.forEach { Carts ->
                //if SHOPPING_CARD_ITEM has this product ID
                //and if function found ID it's mean thi product is in the SHOPPING_CARD_ITEM list
                if (Carts.id == items.id) {
                    quantity += result.get(result.indexOf(Carts)).quantity
                    //replace item in the list
                    result.set(
                        result.indexOf(Carts),
                        ShoppingCarts(
                            Carts.id,
                            Carts.image,
                            Carts.name,
                            Carts.price,
                            quantity,
                            Carts.downloadable
                        )
                    )
                }
            }
            //if "SHOPPING_CARD_ITEM" exist but not for this product
            if (quantity == 1) {
                //add new product to the list
                result.add(
                    ShoppingCarts(
                        items.id!!,
                        if (this.imageOne != "") this.imageOne else items.images?.firstOrNull()?.src ?: "",
                        items.name!!,
                        currentPrice,
                        quantity,
                        items.downloadable!!
                    )
                )

                //show success message
                SnakBarUtils.operationSuccessSnackbar(
                    this,
                    binding.root,
                    getString(R.string.product_added_to_shopping_card_successfuly)
                )
            } else {
                //show success message
                SnakBarUtils.operationSuccessSnackbar(
                    this,
                    binding.root,
                    getString(R.string.one_more_of_this_product_added_to_sart)
                )
            }

            //save to Paper local database
            Paper.book().write("SHOPPING_CARD_ITEM", result)
        } else {
            //if slot isn't exist, we create new slot
            val result = ArrayList<ShoppingCarts>()
            //add current item to the list
            result.add(
                ShoppingCarts(
                    items.id!!,
                    if (this.imageOne != "") this.imageOne else items.images?.firstOrNull()?.src ?: "",
                    items.name!!,
                    currentPrice,
                    1,
                    items.downloadable!!
                )
            )

            //save to Paper local database
            Paper.book().write("SHOPPING_CARD_ITEM", result)

            //show success message
            SnakBarUtils.operationSuccessSnackbar(
                this,
                binding.root,
                getString(R.string.product_added_to_shopping_card_successfuly)
            )
        }

        // The FAB now opens the cart instead of adding again; the next checkUserAccess call, on
        // resume, puts the add listener back.
        binding.fabAddToShoppingCart.text = getString(R.string.go_to_cart)
        binding.fabAddToShoppingCart.setOnClickListener {
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
                ShoppingCartActivity().start(this)
            }
        }
        // Refreshes the badge, which changes only when a new entry was appended.
        checkShoppingCard()
    }


    @SuppressLint("SetTextI18n")
    fun checkShoppingCard() {
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            val result =
                Paper.book().read<ArrayList<Any>>("SHOPPING_CARD_ITEM")
            if (result.isNotEmpty()) {
                binding.textViewShoppingCartCounter.text = result.size.toString()
                binding.textViewShoppingCartCounter.visibility = View.VISIBLE
            } else {
                binding.textViewShoppingCartCounter.visibility = View.INVISIBLE
            }
        } else {
            binding.textViewShoppingCartCounter.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs on first start and on every return. The button shows the checking text until
     * checkUserAccess sets it. ID 0 means the product came in as a parcelable and is shown at
     * once; any other ID triggers a fetch that statusRetrieveProduct answers.
     */
    override fun onResume() {
        super.onResume()
        //check shopping card item
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            binding.textViewShoppingCartCounter.visibility = View.INVISIBLE
        }
        binding.fabAddToShoppingCart.setText(getString(R.string.checking_user_access))
        if (intent.getIntExtra("ID", 0) == 0) {
            items =
                intent.getParcelableExtra("PRODUCT")!!
            setData()
            setupTabLayout()
        } else {
            binding.progressCircular.visibility = View.VISIBLE
            viewModel.retrieveProduct(intent.getIntExtra("ID", 0))
        }
    }


    /**
     * Opens the link in a custom tab colored with the accent preference, in a dark scheme. If no
     * app can handle the link, ActivityNotFoundException leads to an invalid-link toast instead of
     * a crash.
     */
    private fun goToUrl(url: String) {

        val activity = this as Context
        val colorInt: Int =
            Color.parseColor(Prefs.getString(this, "COLOR_ACCENT"))
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(colorInt)
            .setNavigationBarColor(colorInt)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (exception: ActivityNotFoundException) {
            ToastUtils.showToast(activity, getString(R.string.this_link_is_invalid), true, false);
        }
    }

    /**
     * Takes the text after the last '/', or the whole link when there is none, and reports whether
     * it contains a dot; it never returns null. Example: "a/b/file.pdf" gives true and "a/b/page"
     * gives false.
     */
    private fun checkUrlIsFile(): Boolean? {
        val string =
            buttonLink.substring(buttonLink.lastIndexOf('/') + 1, buttonLink.length)
        return string.contains(".")
    }

    /**
     * Cancels both timers so that neither keeps posting to this activity's views after it is
     * destroyed; the image Timer's thread is non-daemon and would otherwise keep running.
     */
    override fun onDestroy() {
        imageTimer?.cancel()
        saleTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Called through CheckCartAgain; it only refreshes the cart badge.
     */
    override fun checkCart() {
        checkShoppingCard()
    }


}
