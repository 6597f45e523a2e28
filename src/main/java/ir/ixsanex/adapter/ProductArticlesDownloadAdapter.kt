/*
 * Lists a lesson's download links as buttons labelled with each link's name. Tapping a button
 * opens that link's file URL in a Custom Tab whose toolbar and navigation bar use the accent color
 * stored in Prefs. ProductArticlesAdapter attaches this adapter to the downloads list of each
 * lesson the user can access.
 */
package ir.ixsanex.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemsArticlesDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product_articles.Links

class ProductArticlesDownloadAdapter
(val mContext: Context,
 val dataList: List<Links>
) : RecyclerView.Adapter<ProductArticlesDownloadAdapter.ViewHolder>() {
    class ViewHolder(val binding : ItemsArticlesDownloadsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemsArticlesDownloadsBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.buttonDownload.text = dataList[position].name

        holder.binding.buttonDownload.setOnClickListener {
            // file must be non-null when the button is tapped. The position used is the one
            // captured when the row was bound.
            goToUrl(dataList[position].file!!)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Works like ProductArticlesAdapter.goToUrl: when no activity can open the URL, an
    // invalid-link toast is shown and the exception goes no further.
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
