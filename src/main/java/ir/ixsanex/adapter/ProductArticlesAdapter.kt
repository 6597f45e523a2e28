/*
 * Backs an expandable list of article sections. Each group is an entry of dataList.data.items,
 * shown as a header with an HTML title, plain text and a circle-cropped image, and each child is
 * one of that entry's lessons. A lesson with access is rendered as HTML in a WebView and gets a
 * nested list of download buttons from ProductArticlesDownloadAdapter. Links tapped inside the
 * HTML pass through WebViewClients, which drops image and attachment URLs and sends every other
 * URL to goToUrl, opening a Custom Tab tinted with the stored accent color.
 */
package ir.ixsanex.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseExpandableListAdapter

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductArticleContentBinding
import ir.ixsanex.databinding.ItemProductArticleHeaderBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product_articles.ProductArticlesModel

class ProductArticlesAdapter
(
    val mContext : Context,
    val dataList : ProductArticlesModel
) : BaseExpandableListAdapter() {
    // Counts and lookups all use !!, so a null data, items or lessons list throws
    // NullPointerException rather than showing an empty list.
    override fun getGroupCount(): Int {
        return dataList.data?.items?.size!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return dataList.data?.items?.get(groupPosition)?.lessons?.size!!
    }

    override fun getGroup(groupPosition: Int): Any {
        return dataList.data?.items?.get(groupPosition)!!
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return dataList.data?.items?.get(groupPosition)?.lessons?.get(childPosition)!!
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    // Ids are plain positions, so child 0 of group 2 has group id 2 and child id 0.
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A new spinning drawable is built on each call and serves as Glide's placeholder until
        // the image loads or fails.
        val progressDrawable = CircularProgressDrawable(mContext)
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 30f
        progressDrawable.start()

        val item = dataList.data?.items?.get(groupPosition)

        // convertView is not used, so each call inflates a new header binding.
        val bindingHeader = ItemProductArticleHeaderBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )

        // The title is parsed as HTML so its tags and entities render as styled text, while the
        // description below is set as plain text.
        bindingHeader.textViewTitle.text = Html.fromHtml(
            item?.title
        )

        bindingHeader.textViewText.text = item?.text

        Glide.with(mContext)
            .load(item?.image)
            .dontAnimate()
            .circleCrop()
            .placeholder(progressDrawable)
            .error(R.drawable.ic_image_error)
            .into(bindingHeader.imageViewCover)

        return bindingHeader.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val data = dataList.data?.items?.get(groupPosition)?.lessons?.get(childPosition)!!

        val binding = ItemProductArticleContentBinding.inflate(LayoutInflater.from(mContext), parent, false)

        binding.textViewTitle.text = data.title

        binding.textViewText.text = data.text

        // access must be non-null. Only when it is true are the WebView and downloads list made
        // visible and filled. Otherwise those views keep the visibility set in the layout.
        if (data.access!!) {
            binding.textViewNotAccess.visibility = View.GONE
            binding.webViewContent.visibility = View.VISIBLE

            // A transparent background lets the row behind show through the HTML page.
            binding.webViewContent.setBackgroundColor(0)
            binding.webViewContent.webViewClient = WebViewClients()
            // The lesson text is wrapped by htmlData, and a null text gives an empty body.
            binding.webViewContent.loadDataWithBaseURL("", htmlData(data.text ?: ""), "text/html", "UTF-8", "")

            binding.listViewDownloads.apply {
                visibility = View.VISIBLE
                // link must be non-null whenever access is true, and each of its entries becomes a
                // download button.
                adapter = ProductArticlesDownloadAdapter(mContext,data.link!!)
            }
        }


        return binding.root


    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    inner class WebViewClients: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            view?.scrollTo(view.contentHeight, 0)
        }

        /**
         * Every branch returns true, so the WebView itself never navigates. Matching is a
         * substring test on the whole URL, so a link with png anywhere in its path or query is
         * dropped as well.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {

            // Image and attachment links are swallowed; any other link opens in a custom tab
            if (request.url?.toString()?.contains("jpg")!!) {
            }
            else if (request.url?.toString()?.contains("png")!!) {
            }
            else if (request.url?.toString()?.contains("attachment_id")!!) {
            }
            else {
                goToUrl(request.url.toString())
            }

            return true
        }
    }


    // Wraps content in a full HTML page: the body uses the bundled asset font, justified
    // right-to-left text, and images 300px wide, capped at the screen width.
    private fun htmlData(content : String): String {
        var color = 0
        // In night mode the text is colorGray, and in day or undefined mode it is colorBlack.
        when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                color = ContextCompat.getColor(mContext,R.color.colorGray)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                color = ContextCompat.getColor(mContext,R.color.colorBlack)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                color = ContextCompat.getColor(mContext,R.color.colorBlack)
            }
        }
        //Convert int to Hex
        val bgColor = String.format("#%06x", color and 0x00ffffff)

        // The alpha byte is masked off before formatting, so a color int of 0xFF333333 becomes
        // "#333333". Despite its name, bgColor sets the body text color.
        val dataHTML = "<!doctype html>\n" + "<html>\n" +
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
                "    color: $bgColor;\n" +
                "}\n" +
                "</style>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n" +
                "<title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<body dir=\"rtl\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<style>img{display: inline; height: auto; width: 300px; max-width: 100%;align:top}</style>\n" +
                content +
                "\n</body>\n" +
                "\n" +
                "</html>"

        return dataHTML
    }

    // The string stored under COLOR_ACCENT must be one Color.parseColor accepts, such as #RRGGBB.
    // Only a missing handler activity is caught, and in that case an invalid-link toast is shown.
    private fun goToUrl(url: String) {
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(Color.parseColor(color))
        builder.setNavigationBarColor(Color.parseColor(color))
        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(
                mContext,
                Uri.parse(url)
            )
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                mContext,
                mContext.getString(R.string.this_link_is_invalid),
                true,
                false
            )
        }
    }
}
