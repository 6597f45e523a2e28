/*
 * Shows the replies of one ticket in a RecyclerView and picks one of two row layouts for each
 * reply by comparing its sender with names stored in Prefs. Each row shows the sender, a relative
 * time built from the reply's localDate, and the reply's HTML content in a WebView inside a fixed
 * right-to-left page template. Links tapped in that content never navigate the WebView. Most of
 * them go to goToUrl, which opens a Custom Tab tinted with the stored accent color. A row's reply
 * button is made visible only while the ticket is open, and its taps go to the shared OnItemClick
 * callback.
 */
package ir.ixsanex.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.arongroups.helpers.TimeAgo
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemReplyBinding
import ir.ixsanex.databinding.ItemReplyCurrentUserBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.ticket_details.Reply
import saman.zamani.persiandate.PersianDateFormat

/**
 * isTicketClosed is a val fixed when the adapter is built, so a change in the ticket's state needs
 * a new adapter before the reply buttons follow it.
 */
class ReplyAdapter(
    val context: Context,
    private val dataList: List<Reply>,
    private val onItemClick: OnItemClick,
    private val isTicketClosed: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and matched in both onCreateViewHolder
     * and onBindViewHolder; any other value throws IllegalArgumentException.
     */
    companion object {
        private const val TYPE_REPLY = 0
        private const val TYPE_CURRENT_USER_REPLY = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // COLOR_ACCENT must hold a string that Color.parseColor accepts, such as #FF5722;
        // otherwise parseColor throws IllegalArgumentException while the row is being created.
        val accentColor = Prefs.getString(context, "COLOR_ACCENT")
        return when (viewType) {
            TYPE_REPLY -> {
                val viewHolderTicket = ItemReplyBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                // Only the other-sender layout tints its reply button here; the current-user
                // layout keeps the background defined in its own layout.
                viewHolderTicket.sendReply.background.setTint(Color.parseColor(accentColor))
                ViewHolderReply(viewHolderTicket)
            }
            TYPE_CURRENT_USER_REPLY -> {
                val viewHolderTicket = ItemReplyCurrentUserBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                ViewHolderCurrentUserReply(viewHolderTicket)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again from the item, so it matches the holder created for this
        // position as long as the names in Prefs do not change in between.
        when (getItemViewType(position)) {
            TYPE_REPLY -> {
                val viewHolderTicket = holder as ViewHolderReply
                val currentItem = getItem(position)
                viewHolderTicket.bind(currentItem)
            }
            TYPE_CURRENT_USER_REPLY -> {
                val viewHolderTicket = holder as ViewHolderCurrentUserReply
                val currentItem = getItem(position)
                viewHolderTicket.bind(currentItem)
            }
            else -> throw IllegalArgumentException()
        }
    }

    // Time ago
    private fun getTimeAgo(date: String): String {
        // The string must match yyyy/MM/dd HH:mm:ss in the Persian calendar; it is converted to a
        // java.util.Date before its epoch millis are read.
        val pDate = PersianDateFormat().parse(date, "yyyy/MM/dd HH:mm:ss").toDate()
        // TimeAgo receives the absolute value of the epoch millis, and a null result throws at the
        // !!.
        val timeAgo = TimeAgo.getTimeAgo(Math.abs(pDate.time))!!
        return timeAgo
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataList.size
    /**
     * Ids are the positions themselves, so an id names a slot in the list rather than a particular
     * reply.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A reply counts as the current user's when its sender exactly equals USER_NAME, or APP_NAME,
     * or the first and last names joined by one space (F_NAME a and L_NAME b give "a b"). Any
     * other sender is shown as an other-sender reply.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataList[position].sender == Prefs.getString(
                context,
                "USER_NAME"
            ) || dataList[position].sender == "${Prefs.getString(
                context,
                "F_NAME"
            )} ${Prefs.getString(context, "L_NAME")}" || dataList[position].sender == Prefs.getString(
                context,
                "APP_NAME"
            )
        ) {
            return TYPE_CURRENT_USER_REPLY
        } else {
            return TYPE_REPLY
        }
    }

    private fun getItem(position: Int): Reply {
        return dataList[position]
    }

    inner class ViewHolderCurrentUserReply(val binding: ItemReplyCurrentUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Reply) {
            binding.textViewSender.text = item.sender
            binding.textViewDate.text = getTimeAgo(item.localDate.toString())
            // content must be non-null. Backslashes are removed before htmlData wraps it, and the
            // page loads with empty base and history URLs.
            binding.textViewDescription.loadDataWithBaseURL(
                "",
                htmlData(item.content!!.replace("\\", "")),
                "text/html",
                "UTF-8",
                ""
            )
            binding.textViewDescription.setBackgroundColor(Color.TRANSPARENT)
            // Installing WebViewClients sends link taps to this adapter's own handling instead of
            // letting the WebView load them.
            binding.textViewDescription.webViewClient = WebViewClients()
            binding.textViewDescription.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            // Visibility is only ever set to VISIBLE here, so for a closed ticket the layout's own
            // default decides whether the button shows.
            if (!isTicketClosed)
                binding.sendReply.visibility = View.VISIBLE

            // Every reply button calls the same callback and passes it neither the reply nor its
            // position.
            binding.sendReply.setOnClickListener {
                onItemClick.onItemClick()
            }
        }
    }

    inner class ViewHolderReply(val binding: ItemReplyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Reply) {
            binding.textViewSender.text = item.sender
            binding.textViewDate.text = getTimeAgo(item.localDate.toString())
            HtmlCompat.fromHtml(item.content!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Both row types build the same page from the content, so a change to htmlData affects
            // both layouts.
            binding.textViewDescription.loadDataWithBaseURL(
                "",
                htmlData(item.content.replace("\\", "")),
                "text/html",
                "UTF-8",
                ""
            )
            binding.textViewDescription.setBackgroundColor(Color.TRANSPARENT)
            binding.textViewDescription.webViewClient = WebViewClients()
            binding.textViewDescription.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            if (!isTicketClosed)
                binding.sendReply.visibility = View.VISIBLE

            binding.sendReply.setOnClickListener {
                onItemClick.onItemClick()
            }
        }
    }

    inner class WebViewClients : WebViewClient() {
        /**
         * Returning true for every request means the WebView never navigates by itself. URLs
         * containing jpg, png or attachment_id are ignored, and any other URL goes to goToUrl. For
         * example, a link ending in /page opens a Custom Tab, while one ending in /photo.png does
         * nothing.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Images and attachments are not opened; other links go to a custom tab
            if (!request?.url?.toString()
                    ?.contains("jpg")!! && !request.url?.toString()?.contains("png")!! && !request.url?.toString()
                    ?.contains("attachment_id")!!
            ) {
                goToUrl(request.url.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }
    }

    /**
     * Declares a holder contract with a typed bind; ViewHolderReply and ViewHolderCurrentUserReply
     * extend RecyclerView.ViewHolder directly rather than this class.
     */
    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: T)
    }

    /**
     * Wraps a reply fragment in a full page. The body runs right to left and uses a font from the
     * app's assets at 12px with justified text, and images scale down to the view's width. The
     * content is inserted as is, without escaping.
     */
    private fun htmlData(content: String): String {
        return "<!doctype html>\n" +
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
                "}\n" +
                "</style>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n" +
                "<title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<body dir=\"rtl\">\n" +
                "<style>img{display: inline; height: auto; max-width: 100%;align:top}</style>\n" +
                content + "\n" +
                "</body>\n" +
                "\n" +
                "</html>"
    }

    /**
     * Opens the URL in a Custom Tab whose toolbar and navigation bar use the accent color, with
     * the dark color scheme.
     */
    private fun goToUrl(url: String) {
        val colorResId = Prefs.getString(context, "COLOR_ACCENT")

        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorResId))
            .setNavigationBarColor(Color.parseColor(colorResId))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()
        // When no app can handle the intent, ActivityNotFoundException is caught and an
        // invalid-link toast is shown instead.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                context,
                context.getString(R.string.this_link_is_invalid),
                true,
                false
            )
        }
    }
}
