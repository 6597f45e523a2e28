/*
 * Shows a product's downloads as a list in which each row can download a file, copy its link, and
 * cancel, pause or resume a running download. Tapping download looks at the link. A link whose
 * last segment has an extension is downloaded with PRDownloader into the Downloads folder, but
 * only below API 29 and once permission is granted. Any other link opens in a themed custom tab.
 * Progress appears both on the row and in an ongoing notification. The notification's cancel
 * action reaches this adapter through a broadcast receiver whose shared fields point back at it as
 * a CancelDownload. The id returned by PRDownloader is reused as the holder's id, the notification
 * id, the channel id and the pending-intent request code.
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
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsIntent.COLOR_SCHEME_DARK
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.firebase.crashlytics.FirebaseCrashlytics

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.Download

import java.io.File

class ProductDownloadsAdapter(val mContext: Context, var dataList: List<Download>,private val callForPermission: CallForPermission) : RecyclerView.Adapter<ProductDownloadsAdapter.ViewHolder>(),CancelDownload {

    private var mgr: DownloadManager? = null
    private var lastDownload: Long = -1L
    var prDownloaderId=0
    /**
     * The filtered list is taken from dataList once, when the adapter is built, so a later
     * assignment to dataList does not change getItemCount or binding.
     */
    private var dataListFiltered = dataList
    private var fileName=""
    /**
     * A single manager posts, updates and removes every download notification, always keyed by the
     * download id.
     */
    val notificationManagerCompat : NotificationManagerCompat =NotificationManagerCompat.from(mContext)




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding= ItemProductDownloadsBinding.inflate(LayoutInflater.from(mContext), parent, false)

        // The accent colour is read from Prefs for every new row and passed to Color.parseColor,
        // which throws if the stored text is not a colour.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.textViewDownloadName.setTextColor(Color.parseColor(colorAccent))
        binding.fabDownload.setColorFilter(Color.parseColor(colorAccent))
        binding.fabCopyDownloadLink.setColorFilter(Color.parseColor(colorAccent))
        binding.fabStopResume.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // This flag is local to each bind and captured by the stop/resume listener, so each bound
        // row tracks its own paused state.
        var isDownloadStoped=false
        holder.binding.textViewDownloadName.text=dataListFiltered[position].name
        holder.binding.fabDownload.setOnClickListener {

            // The check takes the text after the last '/' and looks for a dot. For a file value
            // ending in /files/app.zip it sees "app.zip", which gives true and the download path.
            // A value ending in /page gives false and opens the link. A null file gives null and
            // shows the invalid-link toast.
            val isFile=if (dataListFiltered[position].file!= null){
                dataListFiltered[position].file!!.substring(dataListFiltered[position].file!!.lastIndexOf('/')+1,dataListFiltered[position].file!!.length).contains(".")
            }else{
                null
            }

            when {
                isFile == null -> ToastUtils.showToast(mContext,mContext.getString(R.string.this_link_is_invalid),isError = true,isLong = false)
                isFile == true -> {
                    // From API 29 even file links are opened in a custom tab rather than
                    // downloaded. Below that, downloadFile runs only when callPermission returns
                    // true.
                    if (Build.VERSION.SDK_INT>=29){
                        goToUrl(dataListFiltered[position].file!!)
                    }else{
                        when {
                            callForPermission.callPermission() -> {
                                downloadFile(position,holder)
                            }
                        }
                    }
                }
                else -> {
                    goToUrl(dataListFiltered[position].file!!)
                }
            }

        }
        // This cancels the download id last started from this row.
        holder.binding.fabCancel.setOnClickListener {
            PRDownloader.cancel(holder.downloadId)
            showProgressDownload(holder, false)


        }
        // The first tap pauses the download and shows a play icon. The next tap resumes it and
        // shows the pause icon again.
        holder.binding.fabStopResume.setOnClickListener {
            when {
                !isDownloadStoped -> {
                    holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_play_arrow_24)
                    PRDownloader.pause(holder.downloadId)
                    isDownloadStoped=true
                }
                else -> {
                    holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_pause_24)
                    PRDownloader.resume(holder.downloadId)
                    isDownloadStoped=false

                }
            }

        }
        holder.binding.fabCopyDownloadLink.setOnClickListener {
            val clipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The link is copied as plain text under the label "download_link".
            val clip = ClipData.newPlainText("download_link", dataListFiltered[position].file)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast(mContext,mContext.getString(R.string.download_link_has_been_copy),isError = false,isLong = true)
        }

    }
    override fun getItemCount(): Int {
        return dataListFiltered.size
    }




    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView never
     * rebinds a holder from one position to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class ViewHolder(val binding: ItemProductDownloadsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Starts at 0 and is replaced with the PRDownloader id after each download this row
         * starts.
         */
        var downloadId = 0
    }

    class NotificationActionProductDownload : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The "ID" extra falls back to 0 when it is absent, and the call uses the holder most
            // recently stored by initInterface.
            mCancelDownload.cancelDownload(intent?.getIntExtra("ID",0)!!, mHolder)
        }
        /**
         * Both fields are shared by every receiver instance, so each call replaces the previous
         * adapter and holder.
         */
        fun initInterface(cancelDownload: CancelDownload,holder: ViewHolder){
            mCancelDownload=cancelDownload
            mHolder=holder
        }

        // Shared so the receiver instance created by the system reaches the adapter
        companion object{
            private lateinit var mCancelDownload: CancelDownload
            private lateinit var mHolder: ViewHolder
        }

    }


    private fun downloadFile(position: Int, holder: ViewHolder) {


        // The saved file name is the item name followed by the link's last segment, so a name
        // "Guide" with a link ending in /app.zip gives "Guideapp.zip".
        fileName=dataListFiltered[position].name+dataListFiltered[position].file?.substring(dataListFiltered[position].file!!.lastIndexOf('/')+1,dataListFiltered[position].file!!.length)!!
        var notification:NotificationCompat.Builder? = null
        showProgressDownload(holder,isShow = true)

        // The adapter keeps the most recently started id, which the pending intents act on; the
        // holder keeps its own id for its buttons and notifications.
        prDownloaderId= PRDownloader.download(dataListFiltered[position].file, getDownloadDirPath(), fileName)
            .build()
            .setOnStartOrResumeListener {
                // A fresh notification builder is made each time the download starts or resumes,
                // and the progress listener below keeps updating that builder.
                notification=createNotification(dataListFiltered[position].name!!,holder)
                showProgressDownload(holder,isShow = true)


            }
            .setOnCancelListener {
                notificationManagerCompat.cancel(holder.downloadId)
            }

            .setOnProgressListener { progress ->
                val downloadProgress = progress.currentBytes * 100 / progress.totalBytes

                val totalSize=Formatter.formatShortFileSize(mContext,progress.totalBytes)

                holder.binding.textViewDownloadSize.text=totalSize

                notification?.setContentText(downloadProgress.toInt().toString() + "%")
                notification?.setProgress(100, downloadProgress.toInt(), false)

                // Re-posting under the same holder id replaces the existing notification instead
                // of adding a new one.
                notificationManagerCompat.notify(holder.downloadId, notification!!.build())

                holder.binding.progressBarDownload.progress =downloadProgress.toInt()


            }

            .start(object : OnDownloadListener {
                // On completion the notification is removed, the row returns to its buttons and a
                // success toast is shown.
                override fun onDownloadComplete() {

                    notificationManagerCompat.cancel(holder.downloadId)
                    showProgressDownload(holder, false)


                    ToastUtils.showToast(mContext,mContext.getString(R.string.file_downloaded_completly),isError = false,isLong = true)
                }

                override fun onError(error: com.downloader.Error?) {

                    notificationManagerCompat.cancel(holder.downloadId)
                    showProgressDownload(holder, false)
                    // The toast shows the connection exception, response code and server message,
                    // and Crashlytics receives the same text.
                    ToastUtils.showToast(mContext,"${error!!.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}",isError = true,isLong = true)


                    FirebaseCrashlytics.getInstance().log("${error.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}" )


                }

            })
        // Other callbacks read holder.downloadId, so the id is stored here once start has returned
        // it.
        holder.downloadId=prDownloaderId



    }
    /**
     * The row shows either the button group or the progress group, never both at once.
     */
    private fun showProgressDownload(holder: ViewHolder, isShow: Boolean) {
        when {
            isShow -> {
                holder.binding.layoutFab.visibility= View.GONE
                holder.binding.layoutProgress.visibility=View.VISIBLE
            }
            else -> {
                holder.binding.layoutFab.visibility= View.VISIBLE
                holder.binding.layoutProgress.visibility=View.GONE
            }
        }

    }
    private fun openChromeCustomTab(url: String) {

        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.data = Uri.parse(url)
        mContext.startActivity(customTabsIntent.intent)

    }


    private fun createNotification(fileName:String,holder: ViewHolder):NotificationCompat.Builder{
        val intent = Intent()
        // Because the request code is the download id, each download gets its own pending intent,
        // and FLAG_UPDATE_CURRENT refreshes one that already exists.
        val resultPendingIntent = PendingIntent.getActivity(mContext, prDownloaderId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel id is the download id as text, so each download posts to its own channel.
        val channelId = prDownloaderId.toString()
        val title: CharSequence = fileName
        val builder=createNotificationBuilder(channelId,holder)
        builder.setContentIntent(resultPendingIntent)
        builder.setTicker(title)
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setContentTitle(title)
        builder.setContentText("0%")
        // This later call overrides the earlier setAutoCancel(false), so the builder ends up with
        // auto-cancel on.
        builder.setAutoCancel(true)
        builder.setProgress(100, 0, false)
        return builder
    }

    private fun createNotificationBuilder(channelId:String,holder: ViewHolder):NotificationCompat.Builder{


        // Channels exist only from API 26, and this one is created with low importance and private
        // lock-screen visibility under the app's name.
        if( Build.VERSION.SDK_INT>=26)
        {
            val channelName:CharSequence= mContext.getString(R.string.app_name)
            val importance:Int= NotificationManager.IMPORTANCE_LOW
            val channel= NotificationChannel(channelId,channelName,importance)
            channel.lightColor = Color.BLUE;
            channel.lockscreenVisibility= Notification.VISIBILITY_PRIVATE
            val notificationManager:NotificationManager= mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // This stores this adapter and the holder in the receiver's shared fields, so the
        // system-created receiver can call cancelDownload.
        NotificationActionProductDownload().initInterface(this,holder)

        // The cancel action sends the broadcast action "CANCEL_ACTION_PRODUCT" to the receiver
        // class, with the download id in the "ID" extra.
        val pauseIntent= Intent("CANCEL_ACTION_PRODUCT").setClass(mContext, NotificationActionProductDownload::class.java).putExtra(
            "ID",prDownloaderId)
        val pausePendingIntent= PendingIntent.getBroadcast(mContext,prDownloaderId,pauseIntent,PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Builder(mContext,channelId).addAction(R.drawable.ic_close_black_24dp,mContext.getString(R.string.cancel),pausePendingIntent)

    }


    /**
     * When external storage is mounted, the public Downloads directory is used and created if it
     * is missing. If that throws, the exception is swallowed and the initial value is returned.
     * Otherwise the app's internal files directory is used.
     */
    private fun getDownloadDirPath(): String {
        var dir = ""
        if ((Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED))
        {
            try {

                val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,"")

                if (f.exists() == false){
                    f.mkdirs()
                }
                dir=f.absolutePath
            }catch (_:Exception){}

        }else{
            dir=mContext.filesDir.absolutePath
        }
        return dir
    }

    private fun goToUrl(site: String){
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        // The tab's toolbar and navigation bar use the accent colour from Prefs, with a dark
        // colour scheme.
        val builder= CustomTabsIntent.Builder().setToolbarColor(Color.parseColor(colorAccent)).setNavigationBarColor(Color.parseColor(colorAccent)).setColorScheme(COLOR_SCHEME_DARK)
        val intent=builder.build()
        try {
            // no activity may be able to handle the uri
            intent.launchUrl(mContext, Uri.parse(site))
        }
        catch (e:ActivityNotFoundException){
            ToastUtils.showToast(mContext,mContext.getString(R.string.this_link_is_invalid),isError = true,isLong = false)
        }
    }

    /**
     * Called by the notification receiver. The holder arrives as a generic type and is cast to
     * this adapter's ViewHolder. The id cancels both the PRDownloader task and the notification,
     * because both use the same id.
     */
    override fun <T> cancelDownload(id: Int, holder: T) {
        PRDownloader.cancel(id)
        showProgressDownload(holder as ViewHolder, false)
        notificationManagerCompat.cancel(id)

    }
    companion object

}
