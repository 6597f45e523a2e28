/*
 * Shows one support ticket, named by the "ID" intent extra, and lets the user post a reply with an
 * optional picture. onCreate asks TicketDetailsViewModel for the ticket, and observeRequest puts
 * the result into header views, a WebView for the HTML body and a ReplyAdapter list, or shows an
 * error layout with a retry button. A picture comes from the gallery or the camera, goes through
 * CropImage, is downscaled and kept in imageFile. On send, the picture is uploaded first through
 * UploadFileViewModel, and its URL goes into the reply HTML as an img tag. That HTML builds up in
 * replyContent across the upload and reply callbacks and is cleared when the reply request
 * settles.
 */
package ir.ixsanex.ui.ticket_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.arongroups.helpers.TimeAgo
import com.canhub.cropper.CropImage
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.OnItemClick
import ir.ixsanex.adapter.ReplyAdapter
import ir.ixsanex.databinding.ActivityTicketDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import ir.ixsanex.ui.main.MainActivity.MainActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import saman.zamani.persiandate.PersianDateFormat

/**
 * Request codes for runtime permission prompts. onRequestPermissionsResult matches them to open
 * the gallery chooser or the camera once the permission is granted.
 */
private const val READ_PERMISSION_CODE = 200
private const val WRITE_PERMISSION_CODE = 300
/**
 * Request codes for startActivityForResult. onActivityResult uses them to tell a gallery pick from
 * a camera capture, while CropImage results arrive under
 * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
private const val GALLERY_REQUEST_CODE = 1
private const val CAMERA_REQUEST_CODE = 2

class TicketDetailsActivity : AppCompatActivity(), OnItemClick {

    private lateinit var binding: ActivityTicketDetailsBinding

    /**
     * ViewModelProvider keyed to this activity returns the same instance after a configuration
     * change, so a loaded ticket survives rotation. The lazy delegate defers the lookup until
     * onCreate first uses it.
     */
    private val viewModel: TicketDetailsViewModel by lazy {
        ViewModelProvider(this).get(TicketDetailsViewModel::class.java)
    }

    /**
     * Controls the gallery/camera picker sheet. It is assigned in onCreate and starts hidden.
     */
    private lateinit var bottomsheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var adapter: ReplyAdapter

    /**
     * Tracks whether the reply card is slid away. It starts true, so the first showReplyEditeText
     * call animates the card in, and repeated calls in the same state do nothing.
     */
    private var isCardViewSendHide: Boolean = true

    /**
     * Builds an explicit intent that carries the ticket id under "ID", the same key onCreate
     * reads. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    fun start(context: Context, ticketId: String) {
        val intent = Intent(context, TicketDetailsActivity::class.java)
            .putExtra("ID", ticketId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Separate view model for the attachment upload. Its status LiveData drives the first half of
     * a reply that has a picture.
     */
    private val viewModelUploadFile: UploadFileViewModel by lazy {
        ViewModelProvider(this).get(UploadFileViewModel::class.java)
    }

    /**
     * The picture attached to the next reply, or null for none. actionCamera sets it to the empty
     * capture file, and persistImage replaces it with the cropped JPEG. A finished reply, the
     * delete button, a cancel or a crop error sets it back to null.
     */
    private var imageFile: File? = null
    /**
     * Absolute path of the camera capture file. createImageFile writes it, and cropImageFileCamera
     * reads it when the camera returns.
     */
    private var imageFilePath = ""

    /**
     * HTML body of the reply being sent. The upload callback appends the img tag and sendReply
     * then appends the escaped text paragraph, so a reply with a picture reads image first, text
     * second.
     */
    private var replyContent = ""

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before applyColors, which tints bound
        // views.
        binding = ActivityTicketDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MainActivity().changeStatusBarColor(this@TicketDetailsActivity)
        applyColors()

        // The ticket request starts before the observers attach. LiveData hands an observer its
        // latest value when it starts observing, so a fast result is still delivered. The "ID"
        // extra must be present, or the !! throws.
        viewModel.ticketDetails(intent.getStringExtra("ID")!!)

        observeRequest()

        bottomsheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        // The sheet starts hidden and only the attachment button opens it. Each picker button
        // hides it again before leaving for the chooser or the camera.
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.imageButtonAttachment.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.selectBtnGallery.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showFileChooser()
        }

        binding.selectBtnCamera.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showCamera()
        }

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        binding.imageButtonSend.setOnClickListener {
            // With a picture and non-empty text, the upload runs first and its DONE callback calls
            // sendReply. Otherwise sendReply runs directly, and it sends nothing when the text is
            // empty, so this button never posts a picture without text.
            if (imageFile != null && binding.editTextReply.text.toString() != "") {
                viewModelUploadFile.upload(imageFile!!, 1)
            } else sendReply()
        }

        binding.sendReply.setOnClickListener {
            showReplyEditeText()
        }

        binding.imageButtonCloseReply.setOnClickListener {
            hideReplyEditText()
        }
    }

    private fun observeRequest() {
        //UploadFile !
        viewModelUploadFile.status.observe(this, Observer {
            // Any settled upload status turns the send spinner back into the send button.
            if (it != NetworkStatus.LOADING) {
                showProgressSend(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    // The img tag is written with backslash-escaped quotes and slashes. When
                    // ticket content is shown, showData removes every backslash, so a sequence
                    // such as <\/p> renders as </p>. The tag goes before the text paragraph that
                    // sendReply appends next.
                    replyContent +=
                        "<p><img class=\\\" wp-image-192936 alignright\\\" src=\\\"${viewModelUploadFile.resultBody.value?.data?.fileUrl}\" \\/><\\/p>"
                    sendReply()
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this, getString(
                            R.string.there_is_a_problem_please_try_agian
                        ), true, true
                    )
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    // The 401 and 400 branches show the server's own message from errorBody rather
                    // than a local string.
                    ToastUtils.showToast(
                        this, viewModelUploadFile.errorBody.value?.message!!,
                        true, true
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        this, viewModelUploadFile.errorBody.value?.message!!,
                        true, true
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this, getString(R.string.request_not_found),
                        true, true
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this, getString(R.string.server_error_500),
                        true, true
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this, getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }
                else -> {}
            }
        })

        //ticketDetails!
        viewModel.statusTicketDetails.observe(this, Observer {

            // Any settled status hides the full-screen spinner. DONE fills the views. Every
            // failure except INTERNET_ERROR shows a snackbar and then the error layout with its
            // retry button; INTERNET_ERROR shows only the layout.
            if (it != NetworkStatus.LOADING) showProgressBar(false)

            when (it) {
                NetworkStatus.DONE -> {
                    showData()
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root, getString(
                            R.string.there_is_a_problem_please_try_agian
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_error_401
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_error_400
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_not_found
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.server_error_500
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root, getString(
                            R.string.server_error_please_try_again
                        )
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
        // statusReplyTicket
        viewModel.statusReplyTicket.observe(this, Observer {

            // Unlike the details observer, reply failures keep the ticket on screen and only show
            // a snackbar. Only INTERNET_ERROR switches to the error layout.
            if (it != NetworkStatus.LOADING) showProgressSend(false)

            // Every result clears the accumulated HTML, so a retry or the next reply rebuilds the
            // paragraph and image tag instead of appending to the old content.
            if (it != NetworkStatus.LOADING) replyContent = ""

            when (it) {
                NetworkStatus.DONE -> {
                    // The sent picture is not attached to the next reply.
                    imageFile = null
                    // Swaps the delete button back to the attach button, the reverse of what
                    // setSelectedImageFile does when a picture is chosen.
                    binding.imageButtonDeleteAttachment.visibility = View.GONE
                    binding.imageButtonAttachment.visibility = View.VISIBLE
                    hideReplyEditText()
                    ToastUtils.showToast(
                        this@TicketDetailsActivity,
                        getString(R.string.your_reply_has_been_send), false, true
                    )
                    // Reloads the ticket so the new reply appears. The spinner hides the old list
                    // until the details observer fires again.
                    showProgressBar(true)
                    viewModel.ticketDetails(intent.getStringExtra("ID")!!)
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root, getString(
                            R.string.there_is_a_problem_please_try_agian
                        )
                    )
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_error_401
                        )
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_error_400
                        )
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.request_not_found
                        )
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root,
                        getString(
                            R.string.server_error_500
                        )
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this@TicketDetailsActivity, binding.root, getString(
                            R.string.server_error_please_try_again
                        )
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    private fun sendReply() {
        // Blank text sends nothing and leaves replyContent as it is. TextUtils.htmlEncode escapes
        // characters such as <, > and &, so typed text cannot add tags: a<b becomes a&lt;b.
        if (binding.editTextReply.text.toString() != "") {
            replyContent += "<p>" + TextUtils.htmlEncode(binding.editTextReply.text.toString()) + "<\\/p>"
            showProgressSend(true)
            // The id and status come from the loaded ticket details, so the details request must
            // have succeeded before a reply is sent, or the !! throws. The status is sent back as
            // loaded.
            viewModel.replyTicket(
                ReplyTicketInputs(
                    viewModel.resultBodyTicketDetails.value?.data?.id!!,
                    viewModel.resultBodyTicketDetails.value?.data?.status!!, replyContent
                )
            )
        }
    }

    /**
     * Swaps the send button for its spinner while a request runs. The observers call it with false
     * once the status leaves LOADING.
     */
    private fun showProgressSend(show: Boolean) {
        if (show) {
            binding.imageButtonSend.visibility = View.GONE
            binding.progressbarSend.visibility = View.VISIBLE
        } else {
            binding.imageButtonSend.visibility = View.VISIBLE
            binding.progressbarSend.visibility = View.GONE
        }
    }

    private fun showData() {
        // All fields come from the latest details response. content and replies are dereferenced
        // with !!, so a response without them throws here.
        val data = viewModel.resultBodyTicketDetails.value?.data

        binding.textViewTicketStatus.text = getString(
            R.string.ticket_status, "",
            data?.statusFa
        )
        binding.textViewReciver.text = data?.reciver
        binding.textViewSender.text = data?.sender
        binding.textViewTitle.text = data?.title
        // The date string goes through getTimeAgo, so it is parsed with the pattern yyyy-MM-dd
        // HH:mm:ss.
        binding.textViewDate.text = getTimeAgo("${data?.date}")

        // Only an empty postTitle hides the product row. A null title still keeps the row visible,
        // with no text.
        if (data?.postTitle != "") {
            binding.textViewProductName.text = data?.postTitle
        } else {
            binding.layoutProductName.visibility = View.GONE
        }

        // LOAD_NO_CACHE makes the WebView load resources such as embedded images from the network
        // instead of its cache.
        binding.textViewContent.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Every backslash is removed from the content before htmlData wraps it, so escaped forms
        // such as <\/p> render as plain HTML. The empty base URL is passed as given.
        binding.textViewContent.loadDataWithBaseURL(
            "",
            htmlData(data?.content!!.replace("\\", "")),
            "text/html",
            "UTF-8",
            ""
        )
        binding.textViewContent.setBackgroundColor(Color.TRANSPARENT)
        // Installs WebViewClients, whose shouldOverrideUrlLoading stops taps on links inside the
        // content from navigating the WebView.
        binding.textViewContent.webViewClient = WebViewClients()
        binding.textViewContent.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        // A ticket whose status is "4" does not get the reply button made visible here, and the
        // adapter receives true for the same test.
        if (data?.status != "4") {
            binding.sendReply.visibility = View.VISIBLE
        }

        // The adapter gets this activity as its OnItemClick listener, so its callback reaches
        // onItemClick and opens the reply card.
        adapter = ReplyAdapter(this, data?.replies!!, this, data?.status == "4")
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
        binding.appBar.visibility = View.VISIBLE
    }

    /**
     * true clears the error layouts and hides the content behind the spinner. false only hides the
     * spinner, and showData or showNoConnectionError then decides what becomes visible.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.appBar.visibility = View.INVISIBLE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces the content with the error layout. The retry listener is set again on each call and
     * requests the same ticket id again.
     */
    private fun showNoConnectionError() {

        binding.progressbar.visibility = View.GONE
        binding.appBar.visibility = View.INVISIBLE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.ticketDetails(intent.getStringExtra("ID")!!)
        }
    }

    private fun applyColors() {
        // The stored COLOR_ACCENT must be a string that Color.parseColor accepts, such as #RRGGBB
        // or #AARRGGBB. Anything else makes parseColor throw while the activity is being created.
        val colorAccent =
            Prefs.getString(this@TicketDetailsActivity, "COLOR_ACCENT")
        binding.sendReply.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.imageButtonClose.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    /**
     * Parses the date with a fixed pattern through PersianDateFormat, takes its epoch milliseconds
     * and passes them to TimeAgo. Math.abs turns a negative timestamp positive before that.
     */
    private fun getTimeAgo(date: String): String {
        val df = PersianDateFormat()
        val start1 = df.parse(date, "yyyy-MM-dd HH:mm:ss").toDate()
        val time = Math.abs(start1.time)

        return TimeAgo.getTimeAgo(time)!!
    }

    /**
     * ReplyAdapter calls back here, and the reply card opens as it does with the reply button.
     */
    override fun onItemClick() {
        showReplyEditeText()
    }

    private fun showReplyEditeText() {
        if (isCardViewSendHide) {
            // Sliding to translationY 0 puts the card at its layout position. hideReplyEditText
            // slides it down by its own height.
            binding.cardViewSendReply.animate()
                .translationY(0f)
                .setDuration(500)
            isCardViewSendHide = false
        }
    }

    private fun hideReplyEditText() {
        if (!isCardViewSendHide) {
            binding.cardViewSendReply.animate()
                .translationY(binding.cardViewSendReply.height.toFloat())
                .setDuration(500)
            isCardViewSendHide = true
        }
    }

    /**
     * Wraps the base context with ViewPump, so views this activity inflates pass through
     * ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    inner class WebViewClients : WebViewClient() {
        /**
         * Both branches return true, so the WebView does not load any tapped URL and stays on the
         * ticket content.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return if (request?.url?.toString()?.contains("jpg")!! ||
                request.url?.toString()?.contains("png")!!
            ) {
                true
            } else {
                true
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }
    }

    private fun htmlData(content: String): String {
        // Wraps the ticket HTML in a page that loads iransans_light.ttf from the app assets and
        // sets 12px justified text with right-to-left direction. It also limits images to the
        // WebView width with max-width 100%.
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
                "$content\n" +
                "</body>\n" +
                "\n" +
                "</html>"
    }

    //Request_Permision_Gallery
    private fun showFileChooser() {
        // Before API 23 the permission is granted at install, so the chooser opens directly. From
        // API 23 a missing permission is requested, and onRequestPermissionsResult opens the
        // chooser once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@TicketDetailsActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), READ_PERMISSION_CODE
                )
            } else {
                val getIntent = Intent()
                getIntent.type = "image/*"
                getIntent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(getIntent, "انتخاب تصویر"),
                    GALLERY_REQUEST_CODE
                )
            }

        } else {
            val getIntent = Intent()
            getIntent.type = "image/*"
            getIntent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(getIntent, "انتخاب تصویر"),
                GALLERY_REQUEST_CODE
            )
        }
    }

    //Request_Permission_Camera
    private fun showCamera() {
        // The camera flow checks WRITE_EXTERNAL_STORAGE. A grant continues in
        // onRequestPermissionsResult under WRITE_PERMISSION_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@TicketDetailsActivity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_PERMISSION_CODE
                )
            } else actionCamera()
        } else actionCamera()
    }

    private fun actionCamera() {
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // imageFile points at the empty capture file until the crop step replaces it. If the
            // file cannot be created, the camera is not started.
            imageFile = createImageFile()
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showToast(
                this, getString(R.string.there_is_a_problem_please_try_agian), true, true
            )
            return
        }
        // The authority, built here as the application_id string plus ".provider", must equal the
        // provider authority declared for the app, or getUriForFile throws
        // IllegalArgumentException. The content URI lets the camera app write into a file in this
        // app's storage.
        val uri = FileProvider.getUriForFile(
            this@TicketDetailsActivity,
            getString(R.string.application_id) + ".provider", imageFile!!
        )
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // The result comes back under CAMERA_REQUEST_CODE, and the photo is read from
        // imageFilePath rather than from the returned data.
        startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file Name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile adds a random part between this prefix and the .jpg suffix, so two
        // captures in the same second still get distinct files.
        val imageFileName = "IMG_${timeStamp}_"
        // Uses app-specific external storage; createTempFile falls back to the system temp
        // directory when this is null.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        // cropImageFileCamera reads this path after the camera returns with CAMERA_REQUEST_CODE. The
        // camera writes into this file through the content URI passed as EXTRA_OUTPUT.
        imageFilePath = image.absolutePath
        return image
    }

    private fun cropImageFileGallery(uri: Uri) {
        // resize first downscales the picked image and saves it, and CropImage then opens on that
        // local copy. start(this) sends the crop result back to onActivityResult.
        CropImage.activity(uri.resize())
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp).start(this)
    }

    private fun cropImageFileCamera() {
        // Reads the capture through a file URI built from imageFilePath, downscales it the same
        // way, and passes the copy to CropImage.
        CropImage.activity(Uri.fromFile(File(imageFilePath)).resize())
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(this)
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into internal filesDir under a timestamped name and
     * returns that path. On a write error it only logs, and the path is returned either way.
     */
    fun persistResizedImage(bitmap: Bitmap): String {
        val imageTimeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File(applicationContext.filesDir, "image$imageTimeStamp.jpg")
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.run {
                flush()
                close()
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
        return file.absolutePath
    }

    // Scales the image so that it fits into 1024 x 1024 while keeping its aspect ratio
    private fun Uri.resize(): Uri {
        val input = try {
            contentResolver.openInputStream(this)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        val originalBitmap = input.use { BitmapFactory.decodeStream(it, null, null) }

        // ratio is width over height. A 3000x2000 image has ratio 1.5, which is above the target
        // ratio 1.0, so it becomes 1024x682. A 2000x3000 image has ratio 0.667 and becomes
        // 682x1024. Smaller images are scaled up the same way, so 500x500 becomes 1024x1024.
        val ratio = originalBitmap!!.width.toFloat() / originalBitmap.height.toFloat()
        val width = 1024
        val height = 1024
        val bitmapRatio = width.toFloat() / height.toFloat()
        val finalWidth: Int
        val finalHeight: Int
        if (bitmapRatio > ratio) {
            finalHeight = height
            finalWidth = (height * ratio).toInt()
        } else {
            finalWidth = width
            finalHeight = (width / ratio).toInt()
        }

        // filter=true smooths the scaled pixels. The result is written to a new file and returned
        // as a file URI.
        val outputBitmap = Bitmap.createScaledBitmap(originalBitmap, finalWidth, finalHeight, true)
        val bitmapPath = persistResizedImage(outputBitmap)
        return Uri.fromFile(File(bitmapPath))
    }

    /**
     * Decodes the cropped image at a reduced size and saves it through persistImage, which sets
     * imageFile.
     */
    private fun getImageFile(uri: Uri) {
        val options = BitmapFactory.Options()
        // Reads only the size first, so the loop below can pick the sample size from it.
        options.inJustDecodeBounds = true
        try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Must be reset before the second decode, or that decode would again return only the size.
        options.inJustDecodeBounds = false
        // Sampling starts at 2, so even a small crop decodes at half size or less, and the
        // doubling keeps the sample size a power of two.
        var scale = 2
        // The scale doubles while one more halving still leaves at least 100 pixels on each side,
        // so a 1024x682 crop decodes at 256x170.
        while (options.outWidth / scale / 2 >= 100 && options.outHeight / scale / 2 >= 100) {
            scale *= 2
        }
        options.inSampleSize = scale
        // A new stream is opened because the bounds pass consumed the first one.
        val input = try {
            contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        val originalBitmap = input.use { BitmapFactory.decodeStream(it, null, options) }
        persistImage(originalBitmap!!)
    }

    /**
     * Assigns imageFile before writing, so the field points at the new name even if compression
     * fails. Quality 70 gives a smaller upload than the quality 100 copy written by
     * persistResizedImage.
     */
    fun persistImage(bitmap: Bitmap) {
        //create a file to write bitmap data
        val imageTimeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        imageFile = File(filesDir, "image$imageTimeStamp.jpg")
        try {
            val out = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
            out.run {
                flush()
                close()
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED from any of the three flows clears the attachment and shows the no-image
        // toast.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                GALLERY_REQUEST_CODE -> {
                    // The gallery result must carry a URI, or the !! throws.
                    val uri = data!!.data
                    cropImageFileGallery(uri!!)
                }
                CAMERA_REQUEST_CODE -> {
                    // The camera puts its photo into the file at imageFilePath and returns no URI,
                    // so the path saved by createImageFile is used.
                    cropImageFileCamera()
                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // getImageFile saves a downsampled JPEG copy and points imageFile at
                            // it, so the extension check below looks at that copy's .jpg name.
                            getImageFile(result?.uriContent!!)
                            if (imageFile != null) {
                                if (getFileExt(imageFile!!.name) == "jpeg" ||
                                    getFileExt(imageFile!!.name) == "jpg" ||
                                    getFileExt(imageFile!!.name) == "png"
                                ) {
                                    setSelectedImageFile(imageFile!!)
                                } else {
                                    imageFile = null
                                    ToastUtils.showToast(
                                        this,
                                        getString(R.string.image_format_is_not_valid),
                                        true,
                                        true
                                    )
                                }
                            } else {
                                imageFile = null
                                ToastUtils.showToast(
                                    this,
                                    getString(R.string.no_image_selected), true, true
                                )
                            }
                        }
                        // CropImage reports a failure with this result code. The attachment is
                        // dropped, and the cropper's exception is logged.
                        CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                            Log.e(javaClass.simpleName, "Error cropping image", result?.error)
                            imageFile = null
                            ToastUtils.showToast(
                                this,
                                getString(R.string.there_is_a_problem_please_try_agian), true, true
                            )
                        }
                    }
                }
            }
        } else {
            imageFile = null
            ToastUtils.showToast(this, getString(R.string.no_image_selected), true, true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // READ_PERMISSION_CODE is the request code passed by showFileChooser. Once granted, the
            // same chooser opens with GALLERY_REQUEST_CODE.
            READ_PERMISSION_CODE -> {
                // An empty grantResults counts as denied, the same as an explicit refusal.
                if ((grantResults.size > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    val getIntent = Intent()
                    getIntent.type = "image/*"
                    getIntent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(
                        Intent.createChooser(getIntent, "انتخاب تصویر"),
                        GALLERY_REQUEST_CODE
                    )
                } else {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.gallery_peremition_denayd), true, false
                    )
                }
                return
            }
            // WRITE_PERMISSION_CODE is the request code passed by showCamera.
            WRITE_PERMISSION_CODE -> {
                // A denial shows the same toast string the gallery flow uses.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actionCamera()
                } else {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.gallery_peremition_denayd), true, false
                    )
                }
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Returns the text after the last dot: "photo.jpeg" gives "jpeg". A name with no dot gives the
     * whole name, because lastIndexOf returns -1 and the substring then starts at 0.
     */
    fun getFileExt(fileName: String): String {
        var tempStr = fileName
        tempStr = tempStr.substring(tempStr.lastIndexOf(".") + 1, tempStr.length)
        return tempStr
    }

    /**
     * Only switches the attach button to the delete button; the picture is already in imageFile.
     * The delete listener clears imageFile and brings the attach button back.
     */
    private fun setSelectedImageFile(mImageFile: File) {
        binding.imageButtonAttachment.visibility = View.GONE
        binding.imageButtonDeleteAttachment.visibility = View.VISIBLE

        binding.imageButtonDeleteAttachment.setOnClickListener {
            imageFile = null
            binding.imageButtonDeleteAttachment.visibility = View.GONE
            binding.imageButtonAttachment.visibility = View.VISIBLE
        }
    }
}
