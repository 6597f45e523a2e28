/*
 * Shows the details of one product passed in as a parcelable argument, and fetches related data
 * through a view model shared with the host activity. onAttach keeps the context, onCreate reads
 * the product, and onCreateView inflates the binding before any view code runs. It then colours
 * the views, fills them from the product and its metadata entries, starts the similar-products and
 * author requests, and observes their status LiveData. The description is rendered as generated
 * HTML in a WebView whose client opens ordinary links in a custom tab.
 */
package ir.ixsanex.ui.product_details.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.adapter.HeaderType
import ir.ixsanex.adapter.ProductAdapter
import ir.ixsanex.databinding.FragmentProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.product_details.ProductDetailsViewModel
import ir.ixsanex.ui.shopping_cart.CheckCartAgain

import java.text.DecimalFormat
import java.text.SimpleDateFormat

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Bundle key that newInstance writes the product under and onCreate reads it back from.
 */
private const val ARG_PARAM1 = "param1"

class Product : Fragment(), CheckCartAgain {

    /**
     * Scoped to the activity, so any fragment asking the same activity for ProductDetailsViewModel
     * gets this instance and its LiveData; created lazily on first use in onCreateView.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[ProductDetailsViewModel::class.java]
    }

    /**
     * Filled by setData from metadata entries; an empty string means the key was absent, and
     * setData compares against "" to decide whether a row is shown.
     */
    private var viewCount = ""
    private var ratingCount = ""
    private var rating = ""
    private var isCource = ""
    private var fileType = ""
    private var pageCount = ""
    private var partCount = ""
    private var fileAuthor = ""
    private var fileSize = ""
    private var fileFormat = ""
    private var fileLanguage = ""
    private var fileStep = ""
    private var buttonText = ""
    private var buttonLink = ""
    private var teacherName = ""
    private var teacherImage = ""
    private var teacherBio = ""
    private var medalOriginal = ""
    private var medalIran = ""
    private var medalFeatured = ""
    private var currentPrice = ""

    /**
     * Assigned in onCreateView before applyColors and setData touch it.
     */
    private lateinit var binding: FragmentProductBinding
    /**
     * Set only when arguments exist, so the fragment must be built with newInstance or
     * onCreateView fails on the uninitialised property.
     */
    private lateinit var items: ProductModel
    private lateinit var mContext: Context
    private var adapter: ProductAdapter? = null

    override fun onAttach(context: Context) {
        // The context is kept here because onAttach runs before onCreate and onCreateView, where
        // setData, applyColors and the Glide placeholder need it.
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if the bundle lacks the product under ARG_PARAM1.
            items = it.getParcelable(ARG_PARAM1)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProductBinding.inflate(inflater, container, false)
        // Needs the binding that was just inflated; setData then fills texts and visibility.
        applyColors()
        setData()
        // Requires categories to be non-null; only the first category's id is used to look up
        // similar products, and an empty list hides that section at once.
        if (!items.categories?.isEmpty()!!) {
            viewModel.getSimilarProduct(items.categories?.get(0)?.id.toString())
        }else{
            binding.layoutSimilarProduct.visibility = View.GONE
        }
        // The product id must be non-null here.
        viewModel.getProductAuthor(items.id!!)

        // Observers are attached after the requests start; LiveData hands the current value to a
        // new active observer, so a status set in between is still seen.
        observeRequest()
        return binding.root
    }

    private fun setData() {
        // Groups thousands, e.g. 1500000 becomes "1,500,000" with the locale's separator;
        // formatter2 keeps one decimal, e.g. 4.66 becomes "4.7".
        val formatter = DecimalFormat("###,###")
        val formatter2 = DecimalFormat("0.0")

        // Spinning drawable used as the placeholder while the teacher avatar loads.
        val circularProgressDrawable = CircularProgressDrawable(mContext)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        // Every entry is checked against each key, so a later entry with the same key overwrites
        // an earlier one. Values go through string templates, so a null value is stored as the
        // text "null".
        items.metaData?.let {
            for (data in it) {
                if (data.key == "mlm_views") viewCount = "${data.value}"
                // Rating is read only when it is not the empty string; when the key is present,
                // rating and ratingCount must be non-null and the rating must parse as a double.
                if (data.key == "mlm_ratings" && data.rating != "") {
                    rating = formatter2.format(data.rating!!.toDouble())
                    ratingCount = data.ratingCount!!

                }
                if (data.key == "mlm_is_course") isCource = "${data.value}"
                if (data.key == "mlm_file_type") fileType = "${data.value}"
                if (data.key == "mlm_page_count") pageCount = "${data.value}"
                if (data.key == "mlm_part_count") partCount = "${data.value}"
                if (data.key == "mlm_file_author") fileAuthor = "${data.value}"
                if (data.key == "mlm_file_size") fileSize = "${data.value}"
                if (data.key == "mlm_file_format") fileFormat = "${data.value}"
                if (data.key == "mlm_file_language") fileLanguage = "${data.value}"
                if (data.key == "mlm_file_step") fileStep = "${data.value}"
                if (data.key == "mlm_medal_iran") medalIran = "${data.value}"
                if (data.key == "mlm_medal_iran") medalIran = "${data.value}"
                if (data.key == "mlm_medal_original") medalOriginal = "${data.value}"
                if (data.key == "mlm_medal_featured") medalFeatured = "${data.value}"
                if (data.key == "mlm_teacher_name") teacherName = "${data.value}"
                if (data.key == "mlm_teacher_image") teacherImage = "${data.value}"
                if (data.key == "mlm_teacher_bio") teacherBio = "${data.value}"
                if (data.key == "mlm_button_link") buttonLink = "${data.value}"
                if (data.key == "mlm_button_text") buttonText = "${data.value}"

            }
        }

        // Three price cases. A non-empty sale price shows the regular price struck through in grey
        // above the sale price, e.g. regular "200000", sale "150000" gives "200,000" crossed out
        // and "150,000". Otherwise a non-zero price is shown plainly, and "0" or empty shows the
        // free label in green with currentPrice "0". Prices must be whole numbers, since toLong
        // throws on "150000.5", and salePrice must be non-null because null is not equal to "".
        if (items.salePrice != "") {
            currentPrice = items.salePrice!!
            binding.textViewPrice.text = formatter.format(items.regularPrice?.toLong())
            binding.textViewPrice.visibility = View.VISIBLE
            binding.textViewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayDark))
            binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textViewSalePrice.text = getString(
                R.string._product_price,
                formatter.format(items.salePrice?.toLong())
            )
        } else if (items.price != "0" && items.price != "") {
            currentPrice = items.price!!
            binding.textViewSalePrice.text = getString(
                R.string._product_price,
                formatter.format(items.price?.toLong())
            )

        } else {
            currentPrice = "0"
            binding.textViewSalePrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenDark))
            binding.textViewSalePrice.text = getString(R.string.free)
        }

        // Each info row is made visible only when its metadata value is non-empty; nothing here
        // hides a row.
        if (pageCount != "") {
            binding.textViewTotalTime.text = pageCount
            binding.layoutTotalTime.visibility = View.VISIBLE
        }
        if (partCount != "") {
            binding.textViewPartCount.text = partCount
            binding.layoutPartCount.visibility = View.VISIBLE
        }
        if (fileFormat != "") {
            binding.textViewFormat.text = fileFormat
            binding.layoutFormat.visibility = View.VISIBLE
        }
        if (fileLanguage != "") {
            binding.textViewLanguage.text = fileLanguage
            binding.layoutLanguage.visibility = View.VISIBLE
        }
        if (fileStep != "") {
            binding.textViewStap.text = fileStep
            binding.layoutStep.visibility = View.VISIBLE
        }
        if (fileSize != "") {
            binding.textViewSize.text = fileSize
            binding.layoutSize.visibility = View.VISIBLE
        }
        if (fileAuthor != "") {
            binding.textViewWhoIs.text = fileAuthor
            binding.layoutWhoIs.visibility = View.VISIBLE
        }
        // A missing rating shows "0".
        if (rating != "") {
            binding.fabRating.text = rating
        }else{
            binding.fabRating.text = "0"
        }
        if (viewCount != "") {
            binding.fabViewCount.text = viewCount
        }
        binding.textViewTitle.text = items.name

        // Blank or missing modification dates leave the date text untouched.
        if (!items.dateModified.isNullOrEmpty()) {
            binding.textViewUpdatedDate.text = convertTime(items.dateModified!!)
        }
        // The teacher block appears only when name, bio and image are all present.
        if (teacherName != "" && teacherBio != "" && teacherImage != "") {
            binding.textViewTeacherName.text = teacherName
            binding.textViewTeacherBio.text = teacherBio
            Glide.with(this).load(teacherImage)
                .dontAnimate()
                .circleCrop()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageViewTeacherAvatar)
            binding.layoutTeacher.visibility = View.VISIBLE
        }

        binding.textViewDescription.setBackgroundColor(Color.TRANSPARENT)
        binding.textViewDescription.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        binding.textViewDescription.loadDataWithBaseURL("", htmlData(items.description!!), "text/html", "UTF-8", "")
        // Once the page finishes, this client hides the progress bar, shows the description and
        // routes link taps.
        binding.textViewDescription.webViewClient = WebViewClients()
    }

    private fun observeRequest() {
        // The spinner goes away for every status except LOADING. DONE with a null or empty list
        // leaves the section's visibility unchanged, and any other status hides it.
        viewModel.statusSimilarProducts.observe(viewLifecycleOwner, { status ->
            if (status != NetworkStatus.LOADING) {
                binding.progressbarSemillerProduct.visibility = View.GONE
            }

            when (status) {
                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE -> {
                    if (!viewModel.resultBodySimilarProducts.value.isNullOrEmpty()){
                        setupRecyclerView()
                    }
                }
                else -> {
                    binding.layoutSimilarProduct.visibility = View.GONE
                }
            }
        })

        // The vendor block becomes visible only on DONE; any non-loading, non-DONE status hides
        // the vendor title.
        viewModel.statusProductAuthor.observe(viewLifecycleOwner, { status ->
            if (status != NetworkStatus.LOADING) {
                binding.progressbarVendor.visibility = View.GONE
            }

            when (status) {
                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE -> {
                   setupProductVendor()
                }
                else -> {
                    binding.textViewVendorTitle.visibility = View.GONE
                }
            }
        })
    }

    private fun setupProductVendor() {
        // Reads the author's name and avatar from the current LiveData value; null data leaves the
        // name empty and lets Glide fall back to the error image.
        binding.textViewAuthorName.text = viewModel.resultBodyProductAuthor.value?.data?.authorName
        Glide.with(this)
            .load(viewModel.resultBodyProductAuthor.value?.data?.authorAvatar)
            .dontAnimate()
            .circleCrop()
            .error(R.drawable.ic_image_error)
            .into(binding.imageViewAuthorAvatar)
        binding.layoutVendor.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        binding.recyclerViewSimilarProduct.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The fragment itself is passed as the CheckCartAgain callback.
        binding.recyclerViewSimilarProduct.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodySimilarProducts.value!!,
            HeaderType.NO_HEADER,
            "",
            "",
            this
        )
        // Keeps horizontal swipes inside the list instead of passing them to the parent
        binding.recyclerViewSimilarProduct.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Once a drag moves, the request climbs the parent chain so no ancestor intercepts
                // the rest of the gesture; returning false lets the list and its items still
                // receive every event.
                if (e.action == MotionEvent.ACTION_MOVE) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        binding.layoutSimilarProduct.visibility = View.VISIBLE
    }

    /**
     * Chooses the description text colour from the night-mode bits: black for day or undefined,
     * grey for night, and 0 for any other value.
     */
    private fun htmlData(content: String): String {
        var mUiMode = 0
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        mUiMode = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                ContextCompat.getColor(mContext, R.color.colorBlack)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                ContextCompat.getColor(mContext, R.color.colorBlack)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                ContextCompat.getColor(mContext, R.color.colorGray)
            }
            else -> 0
        }

        // Drops the alpha byte and prints six hex digits, e.g. 0xFF123456 gives "#123456", and 0
        // gives "#000000".
        val textColor = String.format("#%06X", mUiMode and 0x00ffffff)

        // The content is inserted unescaped into a right-to-left body. Images are 300px wide but
        // capped at the container width, and text uses the bundled font at 12px, justified, in the
        // chosen colour.
        return "" +
                "<!doctype html>\n" +
                "<html>\n" +
                "\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/iransans_light.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: 12px;\n" +
                "    text-align: justify;\n" +
                "    color: $textColor;\n" +
                "}\n" +
                "</style>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n" +
                "<title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<body dir=\"rtl\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<style>img{display: inline; height: auto; width: 300px; max-width: 100%;align:top}</style>\n" +
                ""+content+"\n" +
                "</body>\n" +
                "\n" +
                "</html>"
    }

    private fun goToUrl(url: String) {
        // The accent colour string from Prefs must be parseable by Color.parseColor, which throws
        // otherwise.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        val builder = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorAccent))
            .setNavigationBarColor(Color.parseColor(colorAccent))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(mContext, getString(R.string.this_link_is_invalid), true, false)
        }
    }

    private fun convertTime(date: String): String {
        // Parses a timestamp without a zone, so it is read in the device's default time zone.
        // Input in another shape throws ParseException, and the result is formatted year/month/day
        // in the Persian calendar.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date1 = simpleDateFormat.parse(date)
        val persianDate = PersianDate(date1)
        val pDate = PersianDateFormat("Y/m/d")
        return pDate.format(persianDate)
    }

    /**
     * The stored accent colour tints both spinners and two text views; the rating and view-count
     * icons get fixed resource colours instead.
     */
    private fun applyColors() {
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.progressbarSemillerProduct.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.textViewSize.setTextColor(Color.parseColor(accentColor))
        binding.textViewUpdatedDate.setTextColor(Color.parseColor(accentColor))
        binding.fabRating.iconTint = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGold))
        binding.fabViewCount.iconTint = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGrayDark))
    }

    inner class WebViewClients : WebViewClient() {
        /**
         * Runs after the generated page finishes loading; hides the spinner and reveals the
         * WebView, which stays hidden until then.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            view?.scrollTo(view.contentHeight, 0);
            binding.progressbar.visibility = View.GONE
            binding.textViewDescription.visibility = View.VISIBLE

        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Image and attachment links are swallowed; other links open in a custom tab
            if (!request!!.url.toString().contains("jpg") && !request.url.toString().contains("png") && !request.url.toString().contains("attachment_id")) {
                goToUrl(request.url.toString())
            }
            // Returning true in every case keeps the WebView itself from navigating away from the
            // description.
            return true
        }
    }

    companion object {
        /**
         * Stores the product under ARG_PARAM1, which onCreate requires.
         */
        @JvmStatic
        fun newInstance(items: ProductModel) =
            Product().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, items)
                }
            }
    }

    /**
     * Callback the adapter receives through CheckCartAgain; it does nothing in this fragment.
     */
    override fun checkCart() {

    }
}
