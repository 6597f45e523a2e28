/*
 * Lists the user's downloads in a RecyclerView, and each row offers to open, copy or fetch the
 * file. On Android 10 and later the download button opens the link in a Custom Tab. On older
 * versions it asks the host for permission, then downloads with PRDownloader into a local folder
 * and shows progress in both the row and an ongoing notification. The notification's Cancel action
 * sends a broadcast to NotificationAction, which calls back into the adapter through the
 * CancelDownload reference it was given when the notification was built. Download ids tie these
 * paths together: the latest id is kept in prDownloaderId and each row's id in rowDownloadIds.
 */
package ir.ixsanex.adapter

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemMyDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * dataList is the unfiltered source, callForPermission gates downloads below Android 10, and the
 * adapter itself is the CancelDownload target that notification broadcasts reach.
 */
class MyDownloadsAdapter(val mContext: Context, var dataList: List<DownloadsModelItem>, private val callForPermission: CallForPermission) : RecyclerView.Adapter<MyDownloadsAdapter.ViewHolder>(), Filterable, CancelDownload {

    private var mgr: DownloadManager? = null
    private var dataListFiltered: List<DownloadsModelItem>
    private var lastDownload: Long = -1
    private var fileName: String = ""
    /**
     * Id of the latest PRDownloader request. While a download starts it serves as the notification
     * id and PendingIntent request code; each row's buttons act on that row's own download.
     */
    var prDownloaderId = 0
    /**
     * Maps each holder to the PRDownloader id its row started, so that row's cancel, pause and
     * resume act on its own download. A holder with no entry falls back to prDownloaderId.
     */
    private val rowDownloadIds = mutableMapOf<ViewHolder, Int>()
    val notificationManagerCompat: NotificationManagerCompat

    init {
        dataListFiltered = dataList
        notificationManagerCompat = NotificationManagerCompat.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyDownloadsBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // The accent is stored as a string and parsed by Color.parseColor, which throws
        // IllegalArgumentException if the value is not a format it accepts, such as #RRGGBB.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.apply {
            textViewDownloadName.setTextColor(Color.parseColor(colorAccent))
            fabDownload.setColorFilter(Color.parseColor(colorAccent))
            fabCopyDownloadLink.setColorFilter(Color.parseColor(colorAccent))
            fabStopResume.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This flag is local to this bind and captured by the pause/resume listener, so rebinding
        // the row resets it to not paused even if its download is still paused.
        var isDownloadStoped = false
        holder.binding.apply {
            textViewDownloadName.text = dataListFiltered[position].downloadName
            textViewProductName.text = dataListFiltered[position].productName
            // The literal unlimited shows as an infinity sign; any other value is shown as given.
            if (dataListFiltered[position].downloadsRemaining == "unlimited") {
                textViewRemainingDownloads.text = "∞"
            } else textViewRemainingDownloads.text =
                dataListFiltered[position].downloadsRemaining

            // The value never maps to a localized string. Any other value must be a timestamp that
            // convertTime can parse, and a null value throws on the !!.
            if (dataListFiltered[position].accessExpires == "never")
                textViewExpirationDate.text = mContext.getString(R.string.never)
            else textViewExpirationDate.text =
                convertTime(dataListFiltered[position].accessExpires!!)

            //region Click
            fabDownload.setOnClickListener {
                // From Android 10 the link opens in a Custom Tab and no permission is requested.
                // Below that, downloadFile runs only when callForPermission reports true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // لینک دانلود بدون ذخیره فایل در حافظه باز میشود
                    openChromeCustomTab(dataListFiltered[position].file?.file!!)
                } else {
                    if (callForPermission.callPermission()) {
                        downloadFile(position, holder)
                    }
                }
            }

            fabCancel.setOnClickListener {
                // Cancels this row's download, or the latest one if the row never started any, and
                // restores the buttons without waiting for the cancel callback.
                PRDownloader.cancel(rowDownloadIds[holder] ?: prDownloaderId)
                showProgressDownload(holder, false)
            }

            fabStopResume.setOnClickListener {
                if (isDownloadStoped) {
                    fabStopResume.setImageResource(R.drawable.ic_round_pause_24)
                    // The icon shows the action the next tap will take, and both branches use the
                    // same id lookup as cancel.
                    PRDownloader.resume(rowDownloadIds[holder] ?: prDownloaderId)
                    isDownloadStoped = false
                } else {
                    fabStopResume.setImageResource(R.drawable.ic_round_play_arrow_24)
                    PRDownloader.pause(rowDownloadIds[holder] ?: prDownloaderId)
                    isDownloadStoped = true
                }

            }

            fabCopyDownloadLink.setOnClickListener {
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("download_link",dataListFiltered[position].file?.file)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToast(mContext,mContext.getString(R.string.download_link_has_been_copy),false,true)
            }

            //endregion
        }

    }

    /**
     * Parses a timestamp that has no zone, using the device's default time zone and locale, and
     * formats it as a Persian calendar year/month/day. DateFormat.parse(String) throws
     * ParseException when the text does not start with this pattern, but it ignores any trailing
     * text such as a zone suffix.
     */
    private fun convertTime(date: String): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val pDate = PersianDate(formatter.parse(date))
        val persianDate = PersianDateFormat("Y/m/d")
        return persianDate.format(pDate)
    }

    /**
     * Returning the position gives every position its own view type, so RecyclerView reuses a
     * holder only for the same position index. This keeps each key in rowDownloadIds tied to one
     * position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on Filter's worker thread. An empty query returns the full list. Otherwise a
             * row matches when its product name contains the query after both are lowercased with
             * Locale.ROOT, so the query Pdf matches a product named Math PDF notes. A null product
             * name throws.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val filteredList = if (charString.isEmpty()) {
                    dataList
                } else {
                    val filteringList = mutableListOf<DownloadsModelItem>()
                    for (row in dataList) {
                        if (row.productName!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT)) || row.productName!!.contains(
                                charSequence
                            )
                        ) filteringList.add(row)
                    }
                    filteringList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            /**
             * Runs on the main thread. Replacing the list and calling notifyDataSetChanged rebinds
             * every row, which also resets each row's local pause flag.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                dataListFiltered = filterResults.values as List<DownloadsModelItem>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val binding: ItemMyDownloadsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The path is resolved on every read. With external storage mounted it is the public Downloads
     * folder, created if absent, and an exception there leaves an empty path. Otherwise it is the
     * app's internal files folder.
     */
    private val downloadDirPath: String
        private get() {
            var prePath = ""
            val chk = Environment.getExternalStorageState()
            if (chk == Environment.MEDIA_MOUNTED) {
                try {
                    val f = java.io.File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).absolutePath, ""
                    )
                    if (!f.exists()) f.mkdirs()
                    prePath = f.absolutePath
                } catch (e: Exception) {
                }
            } else {
                prePath = mContext.filesDir.absolutePath
            }
            return prePath
        }

    private fun downloadFile(position: Int, holder: ViewHolder) {
        // Joins the item's file name and the link's last path segment with nothing between them.
        // For example, name Guide and link .../files/book.pdf give Guidebook.pdf. A null link
        // throws on the !! checks.
        fileName =
            "${dataListFiltered[position].file?.name}" + dataListFiltered[position].file?.file?.substring(
                dataListFiltered[position].file?.file?.lastIndexOf('/')!! + 1,
                dataListFiltered[position].file?.file?.length!!
            )!!
        var notification: NotificationCompat.Builder? = null
        showProgressDownload(holder, true)
        Log.e("MyDownloadsAdapter", downloadDirPath)

        // The returned id is kept for this row and becomes the latest id.
        var downloadId = 0
        // The listener lambdas capture downloadId by reference, so they read the id assigned when
        // this chain returns, even though they are created before it.
        downloadId = PRDownloader.download(
            dataListFiltered[position].file?.file,
            downloadDirPath,
            fileName
        ).build().setOnStartOrResumeListener {
            // prDownloaderId is set before createNotification because the channel id, the
            // PendingIntent request codes and the cancel extra all read it.
            prDownloaderId = downloadId
            notification = createNotification(
                dataListFiltered[position].file?.name!!,
                holder
            )
            showProgressDownload(holder, true)
        }.setOnCancelListener {
            // Only the notification is removed here; the row button and cancelDownload each
            // restore the row themselves.
            notificationManagerCompat.cancel(downloadId)
        }.setOnProgressListener {
            // The percentage uses Long integer math, so 512 of 2048 bytes gives 51200 / 2048 = 25.
            // The !! below needs the start listener to have built the notification first.
            val progress = it.currentBytes * 100 / it.totalBytes
            val fileSize = Formatter.formatShortFileSize(mContext, it.totalBytes)
            holder.binding.textViewDownloadSize.text = fileSize
            notification?.setContentText("${progress.toInt()}%")
            notification?.setProgress(100, progress.toInt(), false)
            notificationManagerCompat.notify(downloadId, notification!!.build())
            holder.binding.progressBarDownload.progress = progress.toInt()
        }.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                notificationManagerCompat.cancel(downloadId)
                showProgressDownload(holder, false)
                ToastUtils.showToast(
                    mContext,
                    mContext.getString(R.string.file_downloaded_completly),
                    false,
                    true
                )
            }

            // Like completion, an error removes the notification and restores the buttons. The
            // toast and the Crashlytics log carry the connection exception, the HTTP response code
            // and the server message, and a null error throws on the !!.
            override fun onError(error: Error?) {
                notificationManagerCompat.cancel(downloadId)
                showProgressDownload(holder, false)
                ToastUtils.showToast(
                    mContext,
                    "${error!!.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}",
                    true,
                    true
                )
                // Record a message
                FirebaseCrashlytics.getInstance().log("${error.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}")
            }
        })
        prDownloaderId = downloadId
        rowDownloadIds[holder] = downloadId
    }

    private fun showProgressDownload(binding: ViewHolder, isShow: Boolean) {
        if (isShow) {
            binding.binding.layoutFab.visibility = View.GONE
            binding.binding.layoutProgress.visibility = View.VISIBLE
        } else {
            binding.binding.layoutFab.visibility = View.VISIBLE
            binding.binding.layoutProgress.visibility = View.GONE
        }
    }

    private fun createNotification(
        fileName: String,
        holder: ViewHolder
    ): NotificationCompat.Builder {
        // The content intent wraps an empty Intent and uses prDownloaderId as its request code, so
        // each download gets its own PendingIntent.
        val notificationIntent = Intent()
        val contentIntent = PendingIntent.getActivity(
            mContext, prDownloaderId,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder: NotificationCompat.Builder =
            createNotificationBuilder(prDownloaderId.toString(), holder)!!
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setTicker(fileName)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
        notificationBuilder.setContentTitle(fileName)
        notificationBuilder.setContentText("0%")
        // This later setAutoCancel(true) replaces the earlier false, and setOngoing keeps the
        // notification from being swiped away.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setProgress(100, 0, false)
        return notificationBuilder
    }

    private fun createNotificationBuilder(
        channelId: String,
        holder: ViewHolder
    ): NotificationCompat.Builder? {
        // From Android 8 a notification needs a channel. Its id is the download id as text, so
        // each download creates its own low-importance channel named after the app, and
        // re-creating an existing id only updates that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                mContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager =
                mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Listener Notification Cancel
        NotificationAction().initInterface(this, holder)
        // Click Action
        val cancelDownloadIntent = PendingIntent.getBroadcast(
            mContext,
            prDownloaderId,
            Intent(CANCEL_ACTION).setClass(
                mContext,
                NotificationAction::class.java
            )
                .putExtra(CANCEL_ID, prDownloaderId),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // By this point the adapter and holder are stored in NotificationAction's statics,
        // replacing any earlier pair. The cancel broadcast targets that receiver explicitly and
        // carries the id under CANCEL_ID. Using the id as the request code keeps different
        // downloads' PendingIntents apart, because extras alone do not distinguish them.
        return NotificationCompat.Builder(mContext, channelId)
            .addAction(
                R.drawable.ic_close_black_24dp,
                mContext.getString(R.string.cancel),
                cancelDownloadIntent
            )
    }

    /**
     * Reached from the notification's cancel broadcast. The row is found by the holder that owns
     * this id, and only when none owns it is the passed holder, cast to ViewHolder, used.
     */
    override fun <T> cancelDownload(id: Int, holder: T) {
        PRDownloader.cancel(id)
        showProgressDownload(rowDownloadIds.entries.firstOrNull { it.value == id }?.key ?: holder as ViewHolder, false)
        notificationManagerCompat.cancel(id)
    }

    /**
     * Broadcast Action
     */
    class NotificationAction : BroadcastReceiver() {
        /**
         * The id defaults to 0 when the extra is absent. The target fields are lateinit statics,
         * so a broadcast that arrives before initInterface has run in this process throws.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val downloadId = intent?.getIntExtra(CANCEL_ID, 0)
            mCancelDownload.cancelDownload(downloadId!!, mHolder)
        }

        companion object {
            private lateinit var mCancelDownload: CancelDownload
            private lateinit var mHolder: ViewHolder
        }

        /**
         * Every notification build calls this, so the receiver reports to the adapter and holder
         * of the most recently built notification.
         */
        fun initInterface(cancelDownload: CancelDownload, holder: ViewHolder) {
            mCancelDownload = cancelDownload
            mHolder = holder
        }
    }


    /**
     * Use For Android10 And Upper Without Permission And TempFile Writting
     */

    fun downloadPdfWithMediaStore(downloadLink: String) {
        // Runs on the IO dispatcher because network and ContentResolver calls block. Exceptions
        // are printed and shown, and an unfinished entry is removed.
        CoroutineScope(Dispatchers.IO).launch {
            var connection: HttpURLConnection? = null
            // Set only once the MediaStore row exists, so the catch deletes an entry only if one
            // was created.
            var pendingUri: Uri? = null
            try {
                val url = URL(downloadLink)
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.doOutput = false
                connection.connect()

                // For HTTP error responses, inputStream throws an IOException, which the catch
                // reports.
                val inputStream = connection.inputStream

                val resolver = mContext.contentResolver
                val contentValues = ContentValues().apply {
                    // Uses the fileName left by the last downloadFile call, else the link's last
                    // path segment.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName.ifEmpty { downloadLink.substringAfterLast('/') })
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    // IS_PENDING set to 1 keeps the entry hidden from other apps until it is
                    // cleared after the write.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                // MediaStore.Downloads exists from Android 10. A null insert ends the coroutine
                // with no message.
                val uri = resolver.insert(
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
                ) ?: return@launch
                pendingUri = uri

                resolver.openFileDescriptor(uri, "w").use { parcelFileDescriptor ->
                    val fileOutputStream = ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)
                    // The whole response body is read into memory and written in one call.
                    inputStream.use { fileOutputStream.write(it.readBytes()) }
                }

                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
                pendingUri?.let { runCatching { mContext.contentResolver.delete(it, null, null) } }
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(mContext, e.message ?: e.toString(), true, true)
                }
            } finally {
                connection?.disconnect()
            }
        }
    }


    /**
     * Uri.parse does not validate the text. A bad link only surfaces when no activity can handle
     * the intent, which shows the invalid-link toast.
     */
    private fun openChromeCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(url)

        try {
            mContext.startActivity(customTabsIntent.intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.this_link_is_invalid), true, false)
        }
    }

    /**
     * The cancel PendingIntent and NotificationAction.onReceive share this action and extra key.
     */
    companion object {
        const val CANCEL_ACTION = "CANCEL_ACTION"
        const val CANCEL_ID = "ID"
    }
}
