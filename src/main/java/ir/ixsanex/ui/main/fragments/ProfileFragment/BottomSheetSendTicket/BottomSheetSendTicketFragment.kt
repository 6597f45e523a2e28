/*
 * Lets the user write a support ticket with a title, body, subject, unit, and an optional product
 * and image, and posts it through SendTicketViewModel. On creation it requests the contact list
 * for the product spinner, wires the attachment picker to the gallery or camera, and registers
 * observers on three network status streams. An image is picked, cropped, downscaled and written
 * as a JPEG into imageFile. Send uploads that file first; on upload DONE the observer appends an
 * img paragraph to ticketContent and calls sendTicket, which adds the text paragraph and posts.
 * The listener set through initInterfaceGetTicketAgain is told after each successful send.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

import android.Manifest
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.canhub.cropper.CropImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetSendTicketsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.model.output.contacts.ContactModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.upload.UploadModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BottomSheetSendTicketFragment : BottomSheetDialogFragment() {

    private lateinit var mContext: Context
    /**
     * Holds the ticket body as HTML built in steps: the upload observer appends the image
     * paragraph, then sendTicket appends the text paragraph. It is reset to "" when validation
     * fails or when the send status reaches anything other than LOADING or DONE, so a retry does
     * not repeat paragraphs.
     */
    private var ticketContent = ""
    private var content = ""
    /**
     * The attachment to upload; when it is non-null, pressing send uploads it before posting.
     * actionCamera sets it to the capture target and persistImage sets it to the final JPEG. A
     * cancel, a crop error or the delete link sets it back to null.
     */
    private var imageFile: File? = null
    /**
     * Absolute path of the camera capture file, written by createImageFile and read by
     * cropImageFileCamera once the camera returns.
     */
    private var imageFilePath = ""
    /**
     * vendor and productId start at "0" and follow the product spinner selection; sendTicket uses
     * them only when the subject spinner is not at position 0.
     */
    private var vendor = "0"
    private var productId = "0"

    private lateinit var binding: BottomSheetSendTicketsBinding
    private lateinit var bottomsheetBehavior: BottomSheetBehavior<LinearLayout>

    companion object {
        // Static, so every instance of this fragment shares it and the most recently registered
        // listener wins.
        private var getTicketsAgain: GetTicketsAgain? = null
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment, so their state lasts only
     * as long as this sheet.
     */
    private val viewModel: SendTicketViewModel by lazy {
        ViewModelProvider(this).get(
            SendTicketViewModel::class.java
        )
    }

    private val viewModelUploadFile: UploadFileViewModel by lazy {
        ViewModelProvider(this).get(
            UploadFileViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs, toasts, the cropper and file access; onAttach runs before onCreateView,
        // so it is set before any of those uses.
        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static field keeps it from holding the listener after this sheet is
        // destroyed.
        getTicketsAgain = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetSendTicketsBinding.inflate(inflater, container, false)

        // The contact request starts before observeRequest registers its observers; LiveData hands
        // its latest value to a newly active observer, so a quick response still reaches the
        // spinner.
        viewModel.getContacts(
            Prefs.getString(mContext, "USER_NAME") as String,
            Prefs.getString(mContext, "PHONE") as String,
            Prefs.getString(mContext, "USER_PASSWORD") as String,
        )

        bottomsheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        // The inner image-source sheet starts hidden and opens only from the add-attachment row;
        // each source button hides it again before launching its picker.
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.layoutAddAttachment.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        //gallery
        binding.selectBtnGallery.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showFileChooser()
        }
        //camera
        binding.selectBtnCamera.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showCamera()
        }

        binding.buttonSend.setOnClickListener {
            // With an attachment, only the upload starts here; sendTicket is called later from the
            // upload observer once the upload reports DONE.
            if (imageFile != null) {
                showProgressBar(true)
                viewModelUploadFile.upload(imageFile as File, 1)
            } else {
                sendTicket()
            }
        }


        // Position 1 of the subject spinner is the product subject, and only then is the product
        // picker shown; checkInputs uses the same position.
        binding.spinnerSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                //1 --> product
                if (position == 1) {
                    binding.layoutSelectProduct.visibility = VISIBLE
                } else {
                    binding.layoutSelectProduct.visibility = GONE
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }

        applyColors()
        observeRequest()
        return binding.root
    }


    /**
     * Returns true only when title and content are both non-empty and, for subject position 1, the
     * product spinner is not at position 0. For example, subject 1 with product 0 shows the
     * choose-a-product toast and returns false, while subject 0 skips the product check.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextContent.text.toString().isNotEmpty()
            && binding.editeTextTitle.text.toString().isNotEmpty()
        ) {
            if (binding.spinnerSubject.selectedItemPosition == 1 && binding.spinnerProduct.selectedItemPosition == 0) {
                ToastUtils.showToast(
                    mContext,
                    "لطفا محصول مرتبط با تیکت را انتخاب کنید",
                    isError = true,
                    isLong = true
                )
                return false
            }
        } else {
            ToastUtils.showToast(
                mContext,
                getString(R.string.please_enter_all_inputs),
                isError = true,
                isLong = true
            )
            return false
        }
        return true
    }

    /**
     * Builds the request from the subject position. Position 0 sends recipient "0", subject "2"
     * and post_id "0". Any other position sends the selected vendor, subject "1" and the selected
     * productId. The unit is the text of the selected unit spinner item.
     */
    private fun sendTicket() {
        if (checkInputs()) {
            //add inputs
            ticketContent += "<p>${binding.editeTextContent.text}<\\/p>"
            showProgressBar(true)
            viewModel.sendTicket(
                NewTicketInputs(
                    recipient = if (binding.spinnerSubject.selectedItemPosition == 0) "0" else vendor,
                    subject = if (binding.spinnerSubject.selectedItemPosition == 0) "2" else "1",
                    content = ticketContent,
                    unit = binding.spinnerUnit.selectedItem.toString(),
                    post_id = if (binding.spinnerSubject.selectedItemPosition == 0) "0" else productId,
                    title = binding.editeTextTitle.text.toString()
                )
            )
        } else {
            // Clearing here also drops an image paragraph already added by the upload observer;
            // the next press uploads imageFile again if it is still set.
            ticketContent = ""
        }
    }

    private fun observeRequest() {

        // Hides the progress bar for every state except LOADING; the empty branch keeps
        // ticketContent on LOADING and DONE and clears it for all error states.
        viewModel.getStatusSendTicket().observe(this, Observer {
            if (it != NetworkStatus.LOADING) showProgressBar(false)
            if (it == NetworkStatus.LOADING || it == NetworkStatus.DONE) {
            } else {
                ticketContent = ""
            }
            when (it) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.thanks_yout_ticket_has_ben_send),
                        isError = false,
                        isLong = true
                    )
                    // The listener runs before dismiss, while this fragment is still attached.
                    getTicketsAgain?.getTicketsAgain()
                    dismiss()
                }
                NetworkStatus.SERVER_ERROR_401, NetworkStatus.SERVER_ERROR_400 -> {
                    // 400 and 401 show the server's message inline under the form; the other error
                    // states only show a toast.
                    binding.textViewError.text =
                        (viewModel.getErrorBodySendTicket().value as ErrorModel?)?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.ERROR, NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
                else -> {}
            }
        })

        // Upload status mirrors the send observer. On DONE it takes fileUrl from the upload
        // result, appends it to ticketContent as an img paragraph and then runs sendTicket, whose
        // validation can still stop the post.
        viewModelUploadFile.status.observe(this, Observer {
            if (it != NetworkStatus.LOADING) showProgressBar(false)
            when (it) {
                NetworkStatus.DONE -> {
                    val result = viewModelUploadFile.resultBody.value as UploadModel?
                    val imageUrl = result?.data?.fileUrl
                    //add file to content
                    ticketContent += "<p><img class=\\\" wp-image-192936 alignright\\\" src=\\\"$imageUrl\" \\/><\\/p>"
                    sendTicket()
                }
                NetworkStatus.SERVER_ERROR_401, NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text =
                        (viewModelUploadFile.errorBody.value as ErrorModel?)?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.ERROR, NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
                else -> {}
            }
        })

        // Drives the separate contacts progress bar, which is shown only while the contacts
        // request is LOADING; DONE fills the product spinner.
        viewModel.getStatusContacts().observe(this, {
            if (it != NetworkStatus.LOADING) showProgressBarGetContacts(false)
            when (it) {
                NetworkStatus.DONE -> {
                    setContactsToSpinner()
                }
                NetworkStatus.LOADING -> {
                    showProgressBarGetContacts(true)
                }
                NetworkStatus.SERVER_ERROR_401, NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text =
                        (viewModel.getErrorBodyContacts().value as ErrorModel?)?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.ERROR, NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
            }
        })
    }

    /**
     * Sets the static listener that the send observer calls on DONE; it must be set before a send
     * completes to take effect.
     */
    fun initInterfaceGetTicketAgain(_getTicketsAgain: GetTicketsAgain) {
        getTicketsAgain = _getTicketsAgain
    }

    /**
     * Builds three index-aligned lists from the contacts response: title, vendor and postId, with
     * a null postId stored as "0". Each item's title and vendor must be non-null, because !!
     * throws otherwise.
     */
    private fun setContactsToSpinner() {
        var arrayProducts = ArrayList<String>()
        var arrayProductsVendor = ArrayList<String>()
        var arrayProductsId = ArrayList<String>()

        val result = viewModel.getResultBodyContacts().value as ContactModel?
        result?.data?.let {
            for (item in it) {
                arrayProducts.add(item.title!!)
                arrayProductsVendor.add(item.vendor!!.toString())
                if (item.postId == null) {
                    arrayProductsId.add(0.toString())
                } else {
                    arrayProductsId.add(item.postId.toString())
                }
            }
        }

        // With no contacts the adapter is left unchanged, but the selection listener below is
        // still installed.
        if (arrayProducts.isNotEmpty()) {
            val aa = ArrayAdapter(
                mContext,
                android.R.layout.simple_spinner_item,
                arrayProducts
            )
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerProduct.adapter = aa
        }

        binding.spinnerProduct.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position indexes all three lists together. The toInt round trip
                // normalises the id, so "042" becomes "42"; text that is not an integer throws
                // NumberFormatException.
                vendor = arrayProductsVendor[position]
                productId = arrayProductsId[position].toInt().toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun applyColors() {
        // The stored accent must be a string Color.parseColor accepts, such as "#FF5722", or
        // parsing throws IllegalArgumentException; the same colour tints the send button, both
        // input boxes and both progress bars.
        val themeColor = Prefs.getString(mContext, "COLOR_ACCENT") as String
        binding.buttonSend.backgroundTintList = ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.textInputContent.boxStrokeColor = Color.parseColor(themeColor)
        binding.textInputContent.hintTextColor = ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.textInputTitle.boxStrokeColor = Color.parseColor(themeColor)
        binding.textInputTitle.hintTextColor = ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.progressbarGetContacts.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
    }

    /**
     * Swaps the send button for the progress bar so send cannot be pressed twice during a request;
     * showing also clears the previous error text.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.textViewError.text = ""
            binding.buttonSend.visibility = GONE
            binding.progressbar.visibility = VISIBLE
        } else {
            binding.buttonSend.visibility = VISIBLE
            binding.progressbar.visibility = GONE
        }
    }

    private fun showProgressBarGetContacts(isShowing: Boolean) {
        if (isShowing) {
            binding.progressbarGetContacts.visibility = VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space the contacts progress bar takes in the
            // layout, so the form does not shift when it hides.
            binding.progressbarGetContacts.visibility = INVISIBLE
        }
    }


    // IMAGE AREA
    private fun showFileChooser() {
        // From API 23, READ_EXTERNAL_STORAGE is a runtime permission. Request code 200 is handled
        // in onRequestPermissionsResult, which reopens the chooser once it is granted. Result code
        // 1 routes the picked image to cropImageFileGallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 200)
            } else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(intent, "انتخاب تصویر"),
                    1
                )
            }
        } else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, "انتخاب تصویر"),
                1
            )
        }
    }

    /**
     * The camera path asks for WRITE_EXTERNAL_STORAGE under request code 300; the capture result
     * returns under request code 2.
     */
    private fun showCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 300)
            } else {
                actionCamera()
            }
        } else {
            actionCamera()
        }
    }

    /**
     * Creates the capture file first and exposes it through FileProvider with the authority
     * application_id + ".provider". EXTRA_OUTPUT then makes the camera write the full-size photo
     * to that file instead of returning a thumbnail.
     */
    private fun actionCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            imageFile = createImageFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val photoURI = FileProvider.getUriForFile(
            mContext,
            getString(R.string.application_id) + ".provider", imageFile as File
        )
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(cameraIntent, 2)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The file name is "IMG_", a yyyyMMdd_HHmmss timestamp and "_", followed by
        // createTempFile's unique suffix and ".jpg". If getExternalFilesDir returns null,
        // createTempFile falls back to the default temp directory.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir: File? = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imgFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        imageFilePath = imgFile.absolutePath
        return imgFile
    }

    private fun cropImageFileGallery(uri: Uri) {
        // The image is downscaled before cropping. Passing this fragment to start sends the crop
        // result back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(
            resize(uri)
        )
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(mContext, this)
    }

    private fun cropImageFileCamera() {
        // Reads the full-size photo the camera wrote to the path recorded by createImageFile.
        val uri = Uri.fromFile(File(imageFilePath))
        CropImage.activity(
            resize(uri)
        )
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(mContext, this)
    }

    // Write the image to the app's files dir and return its absolute path
    fun persistResizedImage(bitmap: Bitmap): String {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val context: Context = mContext.applicationContext
        // The name has only one-second resolution, so two writes within the same second target the
        // same file. The path is returned even when the write failed.
        val file = File(context.filesDir, "image${timeStamp}.jpg")
        try {
            val os: OutputStream = FileOutputStream(file)
            // Quality 100 keeps this intermediate copy close to the scaled bitmap; persistImage
            // applies the lossy 70 later.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
        return file.absolutePath
    }

    /**
     * Scales the image so its longer side becomes 1024 pixels, keeping the aspect ratio; smaller
     * images are scaled up. For example, 3000x2000 gives a ratio of 1.5, so the result is
     * 1024x682, and 2000x3000 gives 682x1024.
     */
    private fun resize(imageUri: Uri): Uri {
        var bitmap: Bitmap? = null
        val iL: InputStream? = try {
            mContext.contentResolver.openInputStream(imageUri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        // If the stream cannot be opened or decoded, the original URI is returned and the cropper
        // works on the unscaled image.
        bitmap = iL?.use { BitmapFactory.decodeStream(it, null, null) } ?: return imageUri
        val ratio = bitmap!!.width.toFloat() / bitmap.height
        val width: Int
        val height: Int

        val max = 1024F

        if (max / max > ratio) {
            width = (max * ratio).toInt()
            height = max.toInt()
        } else {
            width = max.toInt()
            height = (max / ratio).toInt()
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        return Uri.fromFile(File(persistResizedImage(bitmap)))
    }

    /**
     * Decodes twice: a bounds-only pass fills outWidth and outHeight, then a sampled decode
     * follows. The loop doubles scaleFactor from 2 while both sides stay at least 100 after
     * another halving. For 1024x682, the factor reaches 4, because 682/4/2 is 85, and the decode
     * is about 256x170. The sampled decode must succeed, because bitmap!! throws otherwise.
     */
    private fun getImageFile(data: Uri) {
        var bitmap: Bitmap? = null
        val bmOptions: BitmapFactory.Options = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        try {
            mContext.contentResolver.openInputStream(data)?.use { BitmapFactory.decodeStream(it, null, bmOptions) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        bmOptions.inJustDecodeBounds = false
        val photoW: Int = bmOptions.outWidth
        val photoH: Int = bmOptions.outHeight
        var scaleFactor = 2
        while (photoW / scaleFactor / 2 >= 100 && photoH / scaleFactor / 2 >= 100) {
            scaleFactor *= 2
        }
        bmOptions.inSampleSize = scaleFactor
        val iL: InputStream? = try {
            mContext.contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        bitmap = iL?.use { BitmapFactory.decodeStream(it, null, bmOptions) }
        persistImage(bitmap!!)
    }

    /**
     * Writes the JPEG at quality 70 into the app's files directory and points imageFile at it;
     * this file is the one the send button uploads.
     */
    fun persistImage(bitmap: Bitmap) {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val filesDir: File = mContext.filesDir
        imageFile = File(filesDir, "image${timeStamp}.jpg")
        var os: OutputStream
        try {
            os = FileOutputStream(imageFile as File)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled result, whether from the gallery, the camera or the crop, clears the
        // attachment and shows the no-image toast.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    // A gallery result must carry a URI in data, because the cast throws on null.
                    cropImageFileGallery(data?.data as Uri)
                }
                2 -> {
                    cropImageFileCamera()
                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // A successful crop must supply uriContent, because the cast throws
                            // otherwise; getImageFile then sets imageFile through persistImage.
                            val resultUri: Uri = result?.uriContent as Uri
                            getImageFile(resultUri)
                            if (imageFile != null) {
                                val ext: String = imageFile?.name as String
                                // persistImage always names its file with .jpg, so files written
                                // there pass this check; the accepted extensions are jpeg, jpg and
                                // png.
                                if (getFileExt(ext) == "jpeg" || getFileExt(ext) == "jpg" || getFileExt(
                                        ext
                                    ) == "png"
                                ) {
                                    setSelectedImageFile(imageFile as File)
                                } else {
                                    imageFile = null
                                    ToastUtils.showToast(
                                        mContext,
                                        getString(R.string.image_format_is_not_valid),
                                        isError = true,
                                        isLong = true
                                    )
                                }

                            } else {
                                imageFile = null
                                ToastUtils.showToast(
                                    mContext,
                                    getString(R.string.no_image_selected),
                                    isError = true,
                                    isLong = true
                                )
                            }

                        }
                        CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                            // A crop failure logs the cropper's error and clears the attachment,
                            // so send then posts text only.
                            Log.e(javaClass.simpleName, "Crop failed", result?.error)
                            imageFile = null
                            ToastUtils.showToast(
                                mContext,
                                getString(R.string.there_is_a_problem_please_try_agian),
                                isError = true,
                                isLong = true
                            )
                        }
                    }
                }
            }
        } else {
            imageFile = null
            ToastUtils.showToast(
                mContext,
                getString(R.string.no_image_selected),
                isError = true,
                isLong = true
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request codes used in showFileChooser (200) and showCamera (300); a denial
        // of either shows the same message.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1)
            } else {
                ToastUtils.showToast(
                    mContext,
                    getString(R.string.gallery_peremition_denayd),
                    isError = true,
                    isLong = false
                )
            }
        } else if (requestCode == 300) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                actionCamera()
            } else {
                ToastUtils.showToast(
                    mContext,
                    getString(R.string.gallery_peremition_denayd),
                    isError = true,
                    isLong = false
                )
            }
        }
    }

    /**
     * Returns the text after the last dot, so "image.jpg" gives "jpg". A name with no dot gives
     * the whole name, because lastIndexOf returns -1 and the substring starts at 0.
     */
    fun getFileExt(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }

    /**
     * Shows the chosen file name and a delete link. Deleting clears imageFile, so the next send
     * skips the upload. Each call replaces the link's previous click listener.
     */
    private fun setSelectedImageFile(file: File) {
        binding.textViewAttachment.text = file.name
        binding.textViewDeleteAttachment.visibility = VISIBLE
        binding.textViewDeleteAttachment.setOnClickListener {
            binding.textViewAttachment.text = ""
            imageFile = null
            binding.textViewDeleteAttachment.visibility = GONE
        }

    }
}
