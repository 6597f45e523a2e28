/*
 * Shows a bottom sheet for an account upgrade request. It loads the current request through
 * UpgradeAccountViewModel, fills the form when a request is waiting, and shows any rejection text.
 * Each of the two pictures goes from a picked or captured image through cropping, downsampling and
 * a JPEG copy in the app files dir, then to UploadFileViewModel, whose result URL is kept in
 * melliLink or sheLink. The flag isMelliPicChanged, set by the two upload buttons, decides which
 * slot the later callbacks fill. Submitting sends step one with the form fields, then step two
 * with both links only after step one reports DONE; the sheet dismisses when step two is DONE.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetUpgradeAccount

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetUpgradeAccountBinding
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.UpgradeAccountStepOneInputs
import ir.ixsanex.model.output.upgrade_account.UpgradeAccountDataModel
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

/**
 * Needs a host activity: mContext comes from onAttach, and the crop launcher is registered in
 * onCreate, before the view exists.
 */
class BottomSheetUpgradeAccount : BottomSheetDialogFragment() {
    /**
     * Set in onAttach, so it is ready before onCreate and onCreateView use it.
     */
    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetUpgradeAccountBinding


    /**
     * Request codes pair each permission request or started activity with its branch in
     * onRequestPermissionsResult and onActivityResult.
     */
    private val WRITE_PERMISSION_CODE = 200
    private val READ_PERMISSION_CODE = 300
    private val GALLERY_REQUEST_CODE = 1
    private val CAMERA_REQUEST_CODE = 2
    /**
     * Absolute path of the latest camera target file from createImageFile; cropImageFileCamera
     * reads it back after the camera returns.
     */
    private var imageFilePath: String = ""

    /**
     * Local JPEG for the Melli slot. It is set first to the camera target and then to the saved,
     * downsampled copy, and upgradeAccount requires it to be non-null.
     */
    private var imageFileMelli: File? = null
    /**
     * Chooses the slot for the later camera, crop and save steps. It is true by default, so those
     * steps fill the Melli slot until the She button is pressed.
     */
    private var isMelliPicChanged: Boolean = true
    /**
     * Launcher for the gallery crop flow; its callback in onCreate handles the cropped result.
     */
    private lateinit var cropImage: ActivityResultLauncher<CropImageContractOptions>
    /**
     * Remote URLs, set only when the matching upload reports DONE. An empty string means not
     * uploaded and blocks submission.
     */
    private var melliLink="";
    private var sheLink="";
    private var imageFileShe: File? = null

    /**
     * Tags passed with each upload and read back from fileNumber, so the shared upload status can
     * be matched to the slot it belongs to.
     */
    private val FILE_NUMBER_MELLI=1;
    private val FILE_NUMBER_SHE_LINK=2;

    /**
     * Sent as gender in step one; it stays "m" unless a radio button becomes checked.
     */
    private var selectedGender="m"



    /**
     * Scoped to the host activity and created on first access, which must come after the fragment
     * is attached because requireActivity throws otherwise.
     */
    val viewModel: UpgradeAccountViewModel by lazy {
        ViewModelProvider(requireActivity()).get(UpgradeAccountViewModel::class.java)
    }

    val viewModelUploadFile: UploadFileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(UploadFileViewModel::class.java)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated before any listener is attached; every helper below reads views
        // through it, so none of them may run before onCreateView.
        binding = BottomSheetUpgradeAccountBinding.inflate(inflater, container, false)


        // The flag is set after showGallery returns, but the picker result arrives later through
        // onActivityResult, so the crop and save steps still see the new value.
        binding.buttonUploadShe.setOnClickListener {
            showGallery()
            isMelliPicChanged=false;

        }

        binding.buttonUploadMelliCardPicture.setOnClickListener {
            showGallery()
            isMelliPicChanged=true;
        }

        binding.buttonNext.setOnClickListener {
            upgradeAccount()
        }

        // Unchecking writes nothing here; only the newly checked button sets the value.
        binding.radioButtonMale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                selectedGender= "m"
            }
        }
        binding.radioButtonFemale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                selectedGender = "f"
            }
        }

        // Fetches the current request on every view creation; the observer below drives the loader
        // and fills the form.
        viewModel.upgradeData()
        val statusUpgradeData = viewModel.statusUpgradeData
        statusUpgradeData.observe(viewLifecycleOwner) {
            // Any status but LOADING, null included, hides the loader and shows the form layout.
            if (it != NetworkStatus.LOADING) {
                showProgressBarUpgradeData(false)
            }
            when (it) {
                NetworkStatus.LOADING -> {
                    showProgressBarUpgradeData(true)

                }
                // A null status, before any load has started, changes nothing beyond hiding the
                // loader above.
                null -> {

                }
                NetworkStatus.DONE -> {
                    // DONE expects the view model to have stored the response body already; a null
                    // body throws here.
                    setData(viewModel.resultBodyUpgradeData.value!!)
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }
                // For 400 and 401 the server's own message is shown, so errorBodyUpgradeData must
                // hold a message.
                NetworkStatus.SERVER_ERROR_401,
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBodyUpgradeData.value?.message!!,
                        true,
                        true
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
            }
        }

        return binding.root
    }

    private fun upgradeAccount() {
        // Submitting needs all seven text fields non-empty, both picture files set and uploaded,
        // and a selected rule. Otherwise nothing is sent and no message is shown.
        if (binding.editTextAddress.text.toString() == "" || binding.editTextBirthday.text.toString() == "" || binding.editTextFamilyName.text.toString() == "" || binding.editTextMelli.text.toString() == "" || binding.editTextName.text.toString() == ""
            || binding.editTextPostalCode.text.toString() == "" || binding.editTextTelephone.text.toString() == "" || imageFileMelli == null || imageFileShe == null
            || melliLink == "" || sheLink == ""
        ) {

        } else {

            //step 1
            viewModel.upgradeRequestStepOne(
                UpgradeAccountStepOneInputs(
                    fname = binding.editTextName.text.toString(),
                    lname = binding.editTextFamilyName.text.toString(),
                    gender = selectedGender,
                    melli = binding.editTextMelli.text.toString(),
                    address = binding.editTextAddress.text.toString(),
                    phone = binding.editTextTelephone.text.toString(),
                    postal = binding.editTextPostalCode.text.toString(),
                    role = viewModel.statusSelectedUpgradeRule.value!!,
                    birth = binding.editTextBirthday.text.toString()
                )
            )

            // Observers are cleared before being added, so repeated taps keep one observer per
            // status for this view instead of running the handlers once for every earlier tap.
            val statusUpgradeRequestStepOne = viewModel.statusUpgradeRequestStepOne
            statusUpgradeRequestStepOne.removeObservers(viewLifecycleOwner)
            statusUpgradeRequestStepOne.observe(viewLifecycleOwner) {
                if (it != NetworkStatus.LOADING) {
                    showProgressBar(false)
                }
                when (it) {
                    NetworkStatus.LOADING -> {
                        showProgressBar(true)
                    }
                    null -> {

                    }
                    // Step two is sent only after step one succeeds and carries the two uploaded
                    // links; the observer registered below watches its status.
                    NetworkStatus.DONE -> {
                        //step 2
                        viewModel.upgradeRequestStepTwo(melliLink,sheLink)

                    }
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                    }
                    NetworkStatus.SERVER_ERROR_401,
                    NetworkStatus.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(
                            mContext,
                            viewModel.errorBodyUpgradeRequestStepOne.value?.message!!,
                            true,
                            true
                        )
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_not_found)
                        )
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.server_error_500)
                        )
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                    }
                }
            }

            // Step two reacts only to DONE, closing the sheet and confirming; other step-two
            // statuses give no feedback here.
            val statusUpgradeRequestStepTwo = viewModel.statusUpgradeRequestStepTwo
            statusUpgradeRequestStepTwo.removeObservers(viewLifecycleOwner)
            statusUpgradeRequestStepTwo.observe(viewLifecycleOwner) {
                if (it == NetworkStatus.DONE) {
                    dismiss()
                    ToastUtils.showToast(mContext, getString(R.string.your_request_has_been_successfully_submit), false,true)
                }
            }
        }
    }

    /**
     * Swaps the Next button and the submit loader so the button can't be tapped while step one is
     * loading.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.buttonNext.visibility=View.GONE;
            binding.progressbar.visibility=View.VISIBLE

        } else {
            binding.buttonNext.visibility=View.VISIBLE;
            binding.progressbar.visibility=View.GONE
        }
    }

    /**
     * Same swap for the first load: hides the form layout while upgradeData is loading.
     */
    private fun showProgressBarUpgradeData(isShowing: Boolean) {
        if (isShowing) {
            binding.layoutUpgradeData.visibility=View.GONE;
            binding.upgradeProgressBar.visibility=View.VISIBLE

        } else {
            binding.layoutUpgradeData.visibility=View.VISIBLE;
            binding.upgradeProgressBar.visibility=View.GONE
        }
    }

    /**
     * Only a status of "wait" copies the pending request into the form and loads its two pictures.
     * Any other status, or null data, just shows the no-request text.
     */
    private fun setData(item: UpgradeAccountDataModel) {
        if (item.data?.status=="wait") {
            binding.textViewStatus.text = getString(R.string.in_progress)
            binding.editTextName.setText(item.data.fname)
            binding.editTextAddress.setText(item.data.address)
            binding.editTextBirthday.setText(item.data.birth)
            binding.editTextMelli.setText(item.data.melli)
            binding.editTextFamilyName.setText(item.data.lname)
            binding.editTextTelephone.setText(item.data.phone)
            binding.editTextPostalCode.setText(item.data.postal)
            Glide.with(this)
                .load(item.data.melliFile)
                .into(binding.imageViewMelli)
            Glide.with(this)
                .load(item.data.shenaFile)
                .into(binding.imageViewShe)
            // Disabling Next stops a second submission while a request is waiting.
            binding.buttonNext.isEnabled = false
        } else {
            binding.textViewStatus.text = getString(R.string.no_request)
        }
        // A null data or a null reject counts as empty, so the rejected layout stays hidden in
        // those cases.
        if (!item.data?.reject.isNullOrEmpty()) {
            binding.layoutRejected.visibility = View.VISIBLE
            binding.textViewRejected.text = item.data?.reject
        }
    }


    /**
     * From API 23 the read permission is checked at run time. Without it a request goes out, and
     * onRequestPermissionsResult opens the same picker once it is granted. Below API 23 the picker
     * opens directly.
     */
    private fun showGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //permission dont granded
            if (PermissionChecker.checkSelfPermission(
                    mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), READ_PERMISSION_CODE
                )
            }
            //permission granded
            else {
                // ACTION_GET_CONTENT with an image MIME type lets an app that serves images return
                // a URI; onActivityResult passes it to the crop launcher.
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(
                        intent, "انتخاب تصویر"
                    ), GALLERY_REQUEST_CODE
                )
            }
        }
        //os version < m
        else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(
                    intent, "انتخاب تصویر"
                ), GALLERY_REQUEST_CODE
            )
        }
    }

    /**
     * Same pattern as showGallery, but for the write permission; a granted permission goes on to
     * actionCamera.
     */
    private fun showCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //permission dont granded
            if (PermissionChecker.checkSelfPermission(
                    mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), WRITE_PERMISSION_CODE
                )
            }
            //permission granded
            else {
                actionCamera()
            }
        }
        //os version < m
        else {
            actionCamera()
        }
    }

    /**
     * Creates the target file for the active slot and hands the camera its FileProvider URI as
     * EXTRA_OUTPUT, so the full picture is written there. The result then comes back under
     * CAMERA_REQUEST_CODE in onActivityResult.
     */
    private fun actionCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoURI: Uri

        try {
            // If file creation throws, the exception is only printed and the slot keeps its
            // earlier value.
            if(isMelliPicChanged) {
                imageFileMelli = createImageFile()
            }else{
                imageFileShe = createImageFile()
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        // The authority is the application id string plus ".provider"; FileProvider.getUriForFile
        // throws if no provider with that authority is declared.
        if (isMelliPicChanged) {
            photoURI = FileProvider.getUriForFile(
                mContext, getString(R.string.application_id) + ".provider",
                imageFileMelli!!
            )
        }else{
            photoURI = FileProvider.getUriForFile(
                mContext, getString(R.string.application_id) + ".provider",
                imageFileShe!!
            )
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
    }

    /**
     * Makes an empty JPEG file in the app's external Pictures dir and records its path.
     * createTempFile adds its own unique part after the prefix, so two calls in the same second
     * still get separate files.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir =
            mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir
        )

        // Kept for cropImageFileCamera, which builds a URI from this path.
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * Decodes the cropped picture and stores it in the file of the active slot. The sample size is
     * at least 2 and doubles while one more halving still leaves at least 100 pixels on each side
     * (1200x800 becomes 150x100).
     */
    private fun getImageFile(data: Uri) {

        val o = BitmapFactory.Options()
        // Reads only the size first, so the loop below can pick the sample size from it.
        o.inJustDecodeBounds = true
        try {
            mContext.contentResolver.openInputStream(data)?.use { BitmapFactory.decodeStream(it, null, o) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        o.inJustDecodeBounds = false

        // For a 300x300 picture, 300/2/2 is 75, so the loop never runs and the sample size stays
        // 2, giving 150x150. Integer division rounds down at each step.
        var scale = 2
        while (o.outWidth / scale / 2 >= 100 && o.outHeight / scale / 2 >= 100) {
            scale *= 2
        }
        o.inSampleSize = scale

        var inputStream: InputStream? = null
        try {
            inputStream = mContext.contentResolver.openInputStream(data)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
        }

        // The stream is opened again because the bounds pass used up the first one; a failed
        // decode returns null and throws here.
        val selectedBitmap =
            inputStream.use { BitmapFactory.decodeStream(it, null, o) }!!
        // The active slot decides which file field the saved copy replaces.
        if(isMelliPicChanged) {
            persistImageAvatar(selectedBitmap)
        }else{
            persistImageCover(selectedBitmap)
        }
    }


    /**
     * Saves the bitmap as a JPEG at quality 70 in the app's internal files dir and points
     * imageFileMelli at it. The field is set before writing, so it names the new file even when
     * the write fails and is only logged.
     */
    fun persistImageAvatar(bitmap: Bitmap) {
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        val applicationContext: Context = mContext.applicationContext
        val filesDir: File = applicationContext.filesDir
        imageFileMelli = File(filesDir, "image" + timeStamp + ".jpg")
        try {
            val os: OutputStream = FileOutputStream(imageFileMelli!!)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: java.lang.Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }


    /**
     * Same as persistImageAvatar, but for the She slot and imageFileShe.
     */
    fun persistImageCover(bitmap: Bitmap) {
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        val applicationContext: Context = mContext.applicationContext
        val filesDir: File = applicationContext.filesDir
        imageFileShe = File(filesDir, "image" + timeStamp + ".jpg")
        try {
            val os: OutputStream = FileOutputStream(imageFileShe!!)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: java.lang.Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Writes at quality 100 and returns the path instead of setting a field; resize uses it to
     * build the camera crop input.
     */
    fun persistResizedImage(bitmap: Bitmap): String {
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        val applicationContext: Context = mContext.applicationContext
        val filesDir: File = applicationContext.filesDir
        val imageFile = File(filesDir, "image" + timeStamp + ".jpg")
        try {
            val os: OutputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: java.lang.Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
        return imageFile.absolutePath
    }

    /**
     * Scales the camera picture to fit inside 700x700, keeping its aspect ratio, and returns a
     * file URI to the saved copy. Smaller pictures are scaled up to that box too.
     */
    private fun resize(data: Uri): Uri {

        var inputStream: InputStream? = null

        try {
            inputStream = mContext.contentResolver.openInputStream(data)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()

        }

        // The whole picture is decoded at full size here, with no sample size.
        val originalSize = inputStream.use { BitmapFactory.decodeStream(it, null, null) }!!

        var width = 700
        var height = 700
        val ratioBitmap = originalSize.width.toFloat() / originalSize.height.toFloat()
        val ratioMax = width.toFloat() / height.toFloat()

        var finalWidth = width
        var finalHeight = height
        // A wider picture keeps a width of 700: 1400x700 has ratio 2.0, which is not above 1.0, so
        // the height becomes 700 / 2.0 = 350. A taller 600x1200 has ratio 0.5, so the width
        // becomes 700 * 0.5 = 350 and the height stays 700.
        if (ratioMax > ratioBitmap) {
            finalWidth = (height.toFloat() * ratioBitmap).toInt()
        } else {
            finalHeight = (width.toFloat() / ratioBitmap).toInt()
        }
        val resizedBitmap =
            Bitmap.createScaledBitmap(originalSize, finalWidth, finalHeight, true)

        // Saved through persistResizedImage; the returned path is wrapped as a file URI for the
        // crop library.
        val uri = Uri.fromFile(File(persistResizedImage(resizedBitmap)))

        return uri
    }


    /**
     * The crop launcher is registered here because registerForActivityResult must be called before
     * the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cropImage = registerForActivityResult(
            CropImageContract()
        ) { result ->
            if (result.isSuccessful) {
                val uriContent = result.uriContent!!
                // getImageFile replaces the slot's file with a saved copy named with ".jpg", so
                // the extension checks below see "jpg" whenever it returns.
                getImageFile(uriContent)
                if (isMelliPicChanged) {
                    if (imageFileMelli != null) {
                        // The extension is the text after the last dot, compared case-sensitively
                        // with jpeg, jpg and png; only a match starts the upload.
                        if (getFileExt(imageFileMelli!!.name) == "jpeg" || getFileExt(imageFileMelli!!.name) == "jpg" || getFileExt(
                                imageFileMelli!!.name
                            ) == "png"
                        ) {
                            val filePath = imageFileMelli!!
                            setSelectedAvatarFile(filePath)
                        } else {
                            ToastUtils.showToast(
                                mContext,
                                getString(R.string.image_format_is_not_valid), true, true
                            )
                        }
                    } else {
                        ToastUtils.showToast(
                            mContext, getString(R.string.no_image_selected), true, true
                        )
                    }
                }else{
                    if (imageFileShe != null) {
                        if (getFileExt(imageFileShe!!.name) == "jpeg" || getFileExt(imageFileShe!!.name) == "jpg" || getFileExt(
                                imageFileShe!!.name
                            ) == "png"
                        ) {
                            val filePath = imageFileShe!!
                            setSelectedCoverFile(filePath)
                        } else {
                            ToastUtils.showToast(
                                mContext,
                                getString(R.string.image_format_is_not_valid), true, true
                            )
                        }
                    } else {
                        ToastUtils.showToast(
                            mContext, getString(R.string.no_image_selected), true, true
                        )
                    }
                }

            }
        }
    }

    /**
     * The gallery path crops freely with JPEG output; its result comes back through the launcher
     * callback registered in onCreate.
     */
    private fun cropImageFileGallery(data: Uri) {
        cropImage.launch(
            options(data) {
                setGuidelines(CropImageView.Guidelines.ON)
                setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                setAllowFlipping(true)
                setActivityMenuIconColor(ContextCompat.getColor(requireContext(),R.color.colorOrange))

            }
        )
    }

    /**
     * The camera path first resizes the capture to fit 700x700, then starts the crop activity with
     * the host activity. The Melli slot is fixed to a square with a maximum crop result of
     * 300x300; the She slot has no fixed ratio and a maximum of 700x200.
     */
    private fun cropImageFileCamera() {
       if(isMelliPicChanged) {
           CropImage.activity(resize(Uri.fromFile(File(imageFilePath)))).setMaxCropResultSize(300,300).setActivityMenuIconColor(R.color.colorOrange).setAspectRatio(1,1)
               .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp).start(
                   requireActivity()
               )
       }else{
           CropImage.activity(resize(Uri.fromFile(File(imageFilePath)))).setMaxCropResultSize(700,200).setActivityMenuIconColor(R.color.colorOrange)
               .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp).start(
                   requireActivity()
               )
       }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel from either the picker or the camera shows the no-image toast; other request
        // codes with a non-cancel result are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                cropImageFileGallery(data!!.data!!)

            } else if (requestCode == CAMERA_REQUEST_CODE) {
                cropImageFileCamera()

            }
        } else {
            ToastUtils.showToast(
                mContext, getString(R.string.no_image_selected), true, true
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //******** read permision
        if (requestCode == READ_PERMISSION_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                // Request code 1 equals GALLERY_REQUEST_CODE, so the picked image goes through the
                // gallery branch of onActivityResult.
                startActivityForResult(
                    Intent.createChooser(
                        intent, "انتخاب تصویر"
                    ), 1
                )
            } else {
                ToastUtils.showToast(
                    mContext, getString(R.string.gallery_peremition_denayd), true, false
                )
            }
        }
        //******** write Permission
        else if (requestCode == WRITE_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               actionCamera()
            } else {
                // Both denials show the same gallery permission message.
                ToastUtils.showToast(
                    mContext, getString(R.string.gallery_peremition_denayd), true, false
                )
            }
        }
    }

    /**
     * Returns the text after the last dot: "photo.jpg" gives "jpg". A name without a dot gives the
     * whole name, because lastIndexOf returns -1 and the start becomes 0.
     */
    private fun getFileExt(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }


    /**
     * Starts the upload of the Melli file, shows the local file as its preview and records the
     * returned URL. The parameter is used only for the preview, while the upload reads
     * imageFileMelli, which holds the same file when called from the crop callback.
     */
    private fun setSelectedAvatarFile(file: File) {

        viewModelUploadFile.upload(imageFileMelli!!,FILE_NUMBER_MELLI)
        // Both slots observe the same shared upload status, so the fileNumber check keeps a
        // finished She upload from setting melliLink. Each call here adds another observer for
        // this view.
        viewModelUploadFile.status.observe(viewLifecycleOwner) { status ->
            if (status == NetworkStatus.DONE && viewModelUploadFile.fileNumber.value == FILE_NUMBER_MELLI) {
                melliLink=viewModelUploadFile.resultBody.value?.data?.fileUrl!!
            }
        }

        Glide.with(this)
            .load(file)
            .into(binding.imageViewMelli)
    }
    /**
     * Mirror of setSelectedAvatarFile for the She slot, tagged with FILE_NUMBER_SHE_LINK and
     * storing sheLink.
     */
    private fun setSelectedCoverFile(file: File) {

        viewModelUploadFile.upload(imageFileShe!!,FILE_NUMBER_SHE_LINK)
        viewModelUploadFile.status.observe(viewLifecycleOwner) { status ->
            if (status == NetworkStatus.DONE && viewModelUploadFile.fileNumber.value == FILE_NUMBER_SHE_LINK) {
                sheLink=viewModelUploadFile.resultBody.value?.data?.fileUrl!!
            }
        }

        Glide.with(this)
            .load(file)
            .into(binding.imageViewShe)
    }


}
