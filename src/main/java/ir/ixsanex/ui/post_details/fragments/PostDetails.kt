/*
 * Renders one post that arrives already loaded in the arguments, then fetches a horizontal strip
 * of similar posts and shows it. onCreate unpacks the PostDetailsModel. onCreateView binds the
 * title, author, views, relative time and HTML body into a WebView, notifies the registered
 * AllDataLoaded, and asks the activity-scoped PostDetailsViewModel for similar posts. Links
 * clicked in the body open in a Custom Tab themed with the stored accent color. initInterface must
 * run before the view is created, because setData calls the listener unconditionally.
 */
package ir.ixsanex.ui.post_details.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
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

import com.arongroups.helpers.TimeAgo

import ir.ixsanex.R
import ir.ixsanex.adapter.PostAdapter
import ir.ixsanex.databinding.FragmentPostDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.post_details.AllDataLoaded
import ir.ixsanex.ui.post_details.PostDetailsViewModel

import saman.zamani.persiandate.PersianDateFormat

import kotlin.math.abs

private const val ARG_PARAM1 = "param1"

class PostDetails : Fragment() {

    /**
     * Activity-scoped, so the similar-post state is shared with other users of
     * PostDetailsViewModel in the activity and outlives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[PostDetailsViewModel::class.java]
    }

    private lateinit var binding: FragmentPostDetailsBinding
    private lateinit var items: PostDetailsModel
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if the argument is absent, so the fragment must be built with newInstance.
            items = it.getParcelable(ARG_PARAM1)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostDetailsBinding.inflate(inflater, container, false)
        applyColors()
        setData()
        // Similar posts are requested only when the post has at least one category, using the
        // first category's id; the other inputs are fixed or empty.
        if (!items.data?.category.isNullOrEmpty()) {
            viewModel.getSimilarPost(
                GetPostInputs(
                    "5",
                    items.data?.category?.get(0)?.id.toString(),
                    "",
                    ""
                )
            )
        } else {
            binding.layoutSimilarProduct.visibility = View.GONE
        }

        observeRequest()
        return binding.root
    }

    private fun setData() {
        binding.textViewTitle.text = items.data?.title
        binding.textViewAuthorName.text = items.data?.authorName
        binding.fabViewCount.text = items.data?.views?.toString()
        // Date and time are joined with a space to fit the pattern in getTimeAgo. If either is
        // null the text contains "null", parsing fails and the label stays empty.
        binding.fabTimeAgo.text = getTimeAgo(items.data?.date + " " + items.data?.time)

        binding.textViewDescription.setBackgroundColor(Color.TRANSPARENT)
        binding.textViewDescription.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        binding.textViewDescription.loadDataWithBaseURL(
            "",
            htmlData(items.data?.description.orEmpty()),
            "text/html",
            "UTF-8",
            ""
        )
        // Link taps go through WebViewClients instead of navigating inside the WebView.
        binding.textViewDescription.webViewClient = WebViewClients()

        // The listener lives in the companion object, so the one notified is the last one
        // registered by any instance.
        mAllDataLoaded.hideProgress()
    }

    private fun observeRequest() {
        viewModel.statusSimilarposts.observe(viewLifecycleOwner) { status ->
            if (status != NetworkStatus.LOADING) {
                binding.progressbarSimilarPost.visibility = View.GONE
            }

            when (status) {
                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE -> {
                    if (!viewModel.resultBodySimilarposts.value?.data?.items.isNullOrEmpty()) {
                        setupRecyclerView()
                    } else {
                        binding.layoutSimilarProduct.visibility = View.GONE
                    }
                }
                else -> {
                    binding.layoutSimilarProduct.visibility = View.GONE
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerViewSimilarPost.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Reached only after the DONE branch's non-empty check, which makes the !! on the items
        // list hold.
        binding.recyclerViewSimilarPost.adapter = PostAdapter(
            mContext,
            viewModel.resultBodySimilarposts.value?.data?.items!!
        )
        // On a horizontal move the parent is asked not to intercept, so sideways drags scroll this
        // list rather than the enclosing view. Returning false leaves normal handling to the
        // RecyclerView.
        binding.recyclerViewSimilarPost.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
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

    private fun getTimeAgo(date: String): String {
        return try {
            // Any failure, including a parse error or a null from TimeAgo, is caught and yields an
            // empty label.
            val date = PersianDateFormat().parse(date, "yyyy-MM-dd HH:mm:ss").toDate()
            val mSecond = abs(date.time)
            TimeAgo.getTimeAgo(mSecond)!!
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    private fun htmlData(content: String): String {
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val mUiMode = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                ContextCompat.getColor(mContext, R.color.colorGray)
            }
            else -> {
                ContextCompat.getColor(mContext, R.color.colorBlack)
            }
        }

        // The alpha is masked off and the RGB printed as six hex digits for CSS; for example,
        // 0xFF336699 becomes "#336699".
        val textColor = String.format("#%06X", mUiMode and 0x00ffffff)

        // Content is inserted as raw HTML into a right-to-left body using the bundled asset font.
        // Images are scaled to 300px wide but never wider than the screen.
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
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorAccent))
            .setNavigationBarColor(Color.parseColor(colorAccent))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(mContext, getString(R.string.this_link_is_invalid), true, false)
        }
    }

    private fun applyColors() {
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbarSimilarPost.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.fabTimeAgo.iconTint =
            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGrayDark))
        binding.fabViewCount.iconTint =
            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGrayDark))
    }

    inner class WebViewClients : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // URLs containing jpg, png or attachment_id are ignored, and every other URL opens in
            // a Custom Tab. Returning true in both cases means the WebView never loads a clicked
            // link itself.
            if (!request!!.url.toString().contains("jpg") && !request.url.toString().contains("png") && !request.url.toString().contains("attachment_id")) {
                goToUrl(request.url.toString())
            }
            return true
        }
    }

    /**
     * Registers the listener that setData notifies; it must be called before onCreateView.
     */
    fun initInterface(allDataLoaded: AllDataLoaded) {
        mAllDataLoaded = allDataLoaded
    }

    companion object {
        private lateinit var mAllDataLoaded: AllDataLoaded

        @JvmStatic
        fun newInstance(items: PostDetailsModel) =
            PostDetails().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, items)
                }
            }
    }
}
