/*
 * Lets a user edit their profile: it fills a form from the ProfileModel passed in the launching
 * intent, lets them pick a new avatar or cover from the camera or gallery, and saves the result
 * through two view models. A picked image goes through these steps: camera or gallery, a rescale
 * so its longer side is 700 pixels, the crop screen, then a downsampled JPEG copy in internal
 * storage held in imageFileAvatar or imageFileCover. On save the form is validated, the avatar
 * file is uploaded if one was picked, then the cover, and only then is the profile itself sent
 * with any returned file URLs. The flag isAvatarChanged is set by whichever button opened the
 * bottom sheet and decides which image each later step works on. The static listener set by
 * initInterface is told when a save succeeds.
 */
package ir.ixsanex.ui.edite_profile

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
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
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityEditProfileBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.SaveProfileInputs
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditProfileActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before anything else touches views; every other method reads it, so
     * none of them may run before setContentView.
     */
    private lateinit var binding: ActivityEditProfileBinding

    /**
     * Read from the "PROFILE" extra in onCreate; its data fields prefill the form and are the
     * fallback avatar and cover URLs in _saveProfile.
     */
    private lateinit var userProfile: ProfileModel

    /**
     * The two permission codes route onRequestPermissionsResult and the two request codes below
     * route onActivityResult, where they must stay distinct from the crop library's own request
     * code.
     */
    private val WRITE_PERMISSION_CODE = 200
    private val READ_PERMISSION_CODE = 300
    private val GALLERY_REQUEST_CODE = 1
    private val CAMERA_REQUEST_CODE = 2
    /**
     * Absolute path of the temp file the camera writes into, set by createImageFile and read back
     * by cropImageFileCamera, which finds the photo through this path rather than through the
     * result intent.
     */
    private var imageFilePath: String = ""

    /**
     * Assigned in onCreate; dispatchTouchEvent reads it on every touch, so it must be set before
     * the first touch arrives.
     */
    private lateinit var bottomsheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * True while the avatar is being changed, false for the cover. The button that opens the sheet
     * sets it, and cropping, persisting, previewing and the extension check all branch on it.
     * Starts as true.
     */
    private var isAvatarChanged = true
    /**
     * Downsampled JPEG copies written by persistImageAvatar and persistImageCover; null means that
     * image was not picked, and saveProfile uploads only the non-null ones.
     */
    private var imageFileAvatar: File? = null
    private var imageFileCover: File? = null

    /**
     * Server URLs from finished uploads; while a link is empty, _saveProfile falls back to the URL
     * already stored in userProfile.
     */
    private var avatarLink = ""
    private var coverLink = ""
    /**
     * Tags passed with each upload and read back from fileNumber in the observer, so a DONE status
     * can be matched to the avatar or the cover.
     */
    private val FILE_NUMBER_AVATAR = 1
    private val FILE_NUMBER_COVER = 2


    companion object {

        /**
         * Held statically, so one listener is shared by all instances. It must be set through
         * initInterface before a save completes, because reading an unset lateinit property
         * throws.
         */
        private lateinit var mReturnFromLoginOrSignupOrLogout: ReturnFromLoginOrRegisterOrLogout

    }


    /**
     * Both view models come from a ViewModelProvider scoped to this activity, so they outlive
     * configuration changes; lazy creation happens on first access in observeRequests.
     */
    private val viewModelSaveProfile by lazy {

        ViewModelProvider(this)
            .get(EditProfileViewModel::class.java)
    }

    private val viewModelUploadFile by lazy {

        ViewModelProvider(this)
            .get(UploadFileViewModel::class.java)
    }

    /**
     * An instance method, so the caller needs an EditProfileActivity object to call it. The
     * profile travels as a Parcelable extra under "PROFILE", which onCreate reads with !!, so it
     * must be present.
     */
    fun start(activity: Activity, userProfile: ProfileModel) {

        var intent = Intent(activity, EditProfileActivity::class.java)
            .putExtra("PROFILE", userProfile)

        // Assigning flags replaces any earlier flags, and the scene transition bundle lets the
        // enter animation set up in onCreate run.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
    }

    /**
     * Runs before any view sees a touch: a finger-down anywhere on screen while the sheet is
     * expanded hides it. The event then still goes on to super, so the touched view receives it as
     * well.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (bottomsheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Change Color Status Bar
        MainActivity().changeStatusBarColor(this)

        // Inflation must come before applyColors and before the bottom sheet lookup, since both
        // read views from binding.
        binding = ActivityEditProfileBinding.inflate(layoutInflater)

        setContentView(binding.root)

        applyColors()

        Transitions(this).setupEnterExitAnimation()

        // The !! throws if the activity was started without a "PROFILE" extra; setData and
        // _saveProfile both depend on this field.
        this.userProfile = intent.getParcelableExtra<ProfileModel>("PROFILE")!!

        bottomsheetBehavior =
            BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        // The sheet starts hidden and is expanded only by the cover and avatar buttons.
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.fabDiscard.setOnClickListener {
            onBackPressed()
        }

        // Opening the sheet from the cover button clears isAvatarChanged, and the avatar button
        // below sets it, so the later camera or gallery result goes to the matching image.
        binding.imageButtonCover.setOnClickListener {

            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            isAvatarChanged = false
        }
        binding.fabEditeProfilePic.setOnClickListener {

            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            isAvatarChanged = true
        }

        // The sheet is hidden right after the camera or gallery flow starts; that flow continues
        // in onRequestPermissionsResult or onActivityResult.
        binding.selectBtnCamera.setOnClickListener {

            showCamera()
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.selectBtnGallery.setOnClickListener {
            showGallery()
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.fabSave.setOnClickListener {

            saveProfile()
        }

        // Observers are attached before any request can start, since saveProfile runs only on a
        // later click.
        observeRequests()
        setData()
    }

    /**
     * Copies the profile into the form and image views. An empty string skips the Glide call, but
     * null is not equal to "" and so is passed on to Glide.
     */
    private fun setData() {

        // Set Cover Image
        if (userProfile.data?.cover != "") {

            Glide.with(this)
                .load(userProfile.data?.cover)
                .dontAnimate()
                .error(R.drawable.cover)
                .into(binding.imageViewCover)
        }

        // Set Avatar Image
        if (userProfile.data?.avatar != "") {

            // Circle-cropped to match the preview set by setSelectedAvatarFile; with no avatar,
            // the placeholder drawable is loaded in the same shape.
            Glide.with(this)
                .load(userProfile.data?.avatar)
                .dontAnimate()
                .circleCrop()
                .error(R.drawable.ic_avatar_2)
                .into(binding.imageViewProfilePic)
        } else {

            Glide.with(this)
                .load(R.drawable.ic_avatar_2)
                .dontAnimate()
                .circleCrop()
                .error(R.drawable.ic_avatar_2)
                .into(binding.imageViewProfilePic)

        }

        // First name, last name, email and mobile are later required by checkInputs; the other
        // fields are saved as typed, after trimming.
        binding.editeTextFName.setText(userProfile.data?.fname)
        binding.editeTextLName.setText(userProfile.data?.lname)
        binding.editeTextEmail.setText(userProfile.data?.email)
        binding.editeTextMobile.setText(userProfile.data?.mobile)
        binding.editeTextBio.setText(userProfile.data?.bio)
        binding.editeTextTwitter.setText(userProfile.data?.twitter)
        binding.editeTextTelegram.setText(userProfile.data?.telegram)
        binding.editeTextInstagram.setText(userProfile.data?.instagram)
        binding.editeTextYoutube.setText(userProfile.data?.youtube)
        binding.editeTextAparat.setText(userProfile.data?.aparat)


        if (userProfile.data?.state != "") {

            // The spinner's adapter is expected to be an ArrayAdapter of strings, and the cast
            // throws otherwise. The stored state is matched by its text to find the position.
            var adapterSpinner = binding.spinnerSate.adapter as ArrayAdapter<String?>
            binding.spinnerSate.setSelection(adapterSpinner.getPosition(userProfile.data?.state))
        }
    }

    /**
     * Requires a non-blank first name, last name, email and mobile, plus a spinner choice other
     * than the first entry. For an ArrayAdapter the item id equals the position, so id 0 means the
     * first row is still selected. A missing field and a bad email each show their own snackbar
     * and return false, so saveProfile sends nothing.
     */
    private fun checkInputs(): Boolean {

        if (binding.editeTextFName.text.toString().trim() != ""
            && binding.editeTextLName.text.toString().trim() != ""
            && binding.editeTextEmail.text.toString().trim() != ""
            && binding.editeTextMobile.text.toString().trim() != ""
            && binding.spinnerSate.selectedItemId.toInt() != 0
        ) {

            if (isValidEmail(binding.editeTextEmail.text.toString().trim())){

                return true
            }else{
                SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.email_is_not_valid)
                )
                return false
            }

        } else {

            SnakBarUtils.operationFailSnackbar(
                this,
                binding.root,
                getString(R.string.for_save_please_fill_inputs)
            )
            return false

        }
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }

    /**
     * Starts the chain: the avatar upload runs first if one was picked, else the cover upload,
     * else the profile save directly. The upload status observer continues the chain, so the
     * progress bar shown here stays up until the final save or an error.
     */
    private fun saveProfile() {

        if (checkInputs()) {

            showProgressBar(true)

            if (imageFileAvatar != null) {
                viewModelUploadFile.upload(imageFileAvatar!!, FILE_NUMBER_AVATAR)

            } else if (imageFileCover != null) {

                viewModelUploadFile.upload(imageFileCover!!, FILE_NUMBER_COVER)


            } else {
                _saveProfile()
            }

        }
    }

    /**
     * Builds SaveProfileInputs from the trimmed fields. This is the last step, called either from
     * saveProfile or from the upload observer once every picked image has a URL.
     */
    private fun _saveProfile() {

        var _fName: String = binding.editeTextFName.text.toString().trim()
        var _lName: String = binding.editeTextLName.text.toString().trim()
        var _email: String = binding.editeTextEmail.text.toString().trim()
        var _mobile: String = binding.editeTextMobile.text.toString().trim()
        var _bio: String = binding.editeTextBio.text.toString().trim()

        // A new upload URL wins; otherwise the profile's current URL is kept, and the !! throws if
        // that value is null.
        var _avatart = if (avatarLink != "") avatarLink else userProfile.data?.avatar!!
        var _cover = if (coverLink != "") coverLink else userProfile.data?.cover!!

        // The text of the selected spinner item is sent as the state, the same text that setData
        // matched when loading.
        var _state: String = binding.spinnerSate.selectedItem.toString()
        var _twitter: String = binding.editeTextTwitter.text.toString().trim()
        var _aparat: String = binding.editeTextAparat.text.toString().trim()
        var _telegram: String = binding.editeTextTelegram.text.toString().trim()
        var _instagram: String = binding.editeTextInstagram.text.toString().trim()
        var _youtube: String = binding.editeTextYoutube.text.toString().trim()

        // The arguments are positional, so their order must match the SaveProfileInputs
        // constructor exactly.
        viewModelSaveProfile.saveProfile(
            SaveProfileInputs(
                _fName,
                _lName,
                _email,
                _mobile,
                _bio,
                _avatart,
                _cover,
                _state,
                _twitter,
                _aparat,
                _telegram,
                _instagram,
                _youtube
            )

        )
    }

    private fun observeRequests() {

        // The progress bar is kept up for LOADING and DONE, since DONE leads on to the next upload
        // or to the save; each error status hides it and shows a message.
        viewModelUploadFile.status.observe(this, Observer {

            if (it != NetworkStatus.LOADING && it != NetworkStatus.DONE) {
                showProgressBar(false)
            }

            when (it) {

                NetworkStatus.DONE -> {

                    // After the avatar upload, the cover upload starts next if a cover was also
                    // picked; otherwise the save starts. For example, picking both images gives an
                    // avatar upload, then a cover upload, then the save, three requests in order.
                    if (viewModelUploadFile.fileNumber.value == FILE_NUMBER_AVATAR) {
                        avatarLink = viewModelUploadFile!!.resultBody.value?.data!!.fileUrl!!

                        if (imageFileCover != null) {
                            viewModelUploadFile.upload(imageFileCover!!, FILE_NUMBER_COVER)
                        } else {

                            _saveProfile()
                        }

                    }

                    // After the cover upload the save always follows, because the avatar, if one
                    // was picked, was uploaded first.
                    if (viewModelUploadFile.fileNumber.value == FILE_NUMBER_COVER) {
                        coverLink = viewModelUploadFile!!.resultBody.value?.data!!.fileUrl!!

                        _saveProfile()

                    }
                }

                NetworkStatus.SERVER_ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian),
                    )
                }

                NetworkStatus.ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian),
                    )

                }

                NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(
                    this, binding.root
                )

                // Codes 400 and 401 show the server's own message from errorBody; the !! throws if
                // that body or its message is null.
                NetworkStatus.SERVER_ERROR_400,
                NetworkStatus.SERVER_ERROR_401
                -> {

                    ToastUtils.showToast(
                        this,
                        viewModelUploadFile.errorBody.value?.message!!,
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found),
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500),
                    )
                }

                else -> {}
            }

        })

        // Unlike the upload observer, this one also hides the progress bar on DONE, because a
        // successful save ends the flow.
        viewModelSaveProfile.statusSaveProfile.observe(this, Observer {

            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }

            when (it) {

                NetworkStatus.DONE -> {

                    ToastUtils.showToast(
                        this,
                        getString(R.string.profile_edited_seccessfuly),
                        isError = false,
                        isLong = false
                    )

                    // The shared listener is told to check the login again so the caller can
                    // refresh, and then the screen closes.
                    mReturnFromLoginOrSignupOrLogout.checkLoginAgain()

                    finish()
                }

                NetworkStatus.SERVER_ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }

                NetworkStatus.ERROR -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )

                }

                NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(
                    this,
                    binding.root
                )

                NetworkStatus.SERVER_ERROR_400,
                NetworkStatus.SERVER_ERROR_401
                -> {

                    ToastUtils.showToast(
                        this,
                        viewModelSaveProfile.errorBodySaveProfile.value?.message!!,
                        isError = true,
                        isLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {

                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }

                else -> {}

            }
        })
    }

    /**
     * Below Android M, storage permission is granted at install, so the picker opens directly.
     * From M on, it opens only once READ_EXTERNAL_STORAGE is granted; otherwise the request's
     * result reopens it in onRequestPermissionsResult.
     */
    private fun showGallery() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_PERMISSION_CODE
                )
            } else {

                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(intent, "انتخاب تصویر"), GALLERY_REQUEST_CODE
                )
            }

        } else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, "انتخاب تصویر"), GALLERY_REQUEST_CODE
            )
        }
    }

    /**
     * On M and above, asks for WRITE_EXTERNAL_STORAGE before taking a photo; if it is granted
     * later, onRequestPermissionsResult calls actionCamera.
     */
    private fun showCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                //ask for permission
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_PERMISSION_CODE
                )
            } else {
                actionCamera()
            }
        } else {
            actionCamera()
        }
    }

    /**
     * Creates an empty file, shares it through FileProvider, and asks a camera app to write the
     * full photo into it through EXTRA_OUTPUT.
     */
    private fun actionCamera() {
        //Camera Intent

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Create the File where the photo should go
        var photoFile: File? = null
        try {
            // If creating the file throws, photoFile stays null, and the !! below throws.
            photoFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        // The authority, which is the application_id string plus ".provider", has to equal the
        // provider authority declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(
            this,
            getString(R.string.application_id) + ".provider",
            photoFile!!
        )

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)

    }

    /**
     * Makes an empty JPEG file in the app's external Pictures folder. createTempFile adds random
     * digits between prefix and suffix, so two photos taken in the same second still get different
     * names. If getExternalFilesDir returns null, createTempFile falls back to the system temp
     * directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, ".jpg", storageDir
        ).apply {
            // Keep the path for cropping the camera result
            imageFilePath = absolutePath
        }
    }


    /**
     * Turns the cropped image at data into a smaller bitmap and hands it to persistImageAvatar or
     * persistImageCover, chosen by isAvatarChanged.
     */
    private fun getImageFile(data: Uri) {

        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Reads only the size first, so the loop below can pick the sample size from it.
        options.inJustDecodeBounds = true
        try {
            contentResolver.openInputStream(data)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        options.inJustDecodeBounds = false

        // The sample size starts at 2 and doubles while both halves of the scaled size stay at
        // least 100 pixels. Example: a 300x300 avatar crop gives 300/2/2 = 75, so the size stays 2
        // and the image decodes at 150x150. A 1600x800 image goes from 2 to 4 to 8 and stops when
        // 800/8/2 = 50, decoding at 200x100.
        var inSampleSize = 2
        while (options.outWidth / inSampleSize / 2 >= 100 &&
            options.outHeight / inSampleSize / 2 >= 100
        ) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize

        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // The stream is opened a second time because the bounds pass above used up the first one;
        // a null stream leaves image null, and the !! below then throws.
        var image: Bitmap?

        image = BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()

        if (isAvatarChanged) {

            persistImageAvatar(image!!)

        } else {

            persistImageCover(image!!)

        }


    }


    /**
     * Writes the bitmap as a JPEG at quality 70 into internal files and points imageFileAvatar at
     * it. The field is assigned before the write, so it names the new file even when writing fails
     * and only a log line records the error.
     */
    fun persistImageAvatar(bitmap: Bitmap) {

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        imageFileAvatar = File(
            applicationContext.filesDir,
            "image" + timeStamp + ".jpg"
        )
        //writing bits in file

        try {
            val os: OutputStream = FileOutputStream(imageFileAvatar)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Same steps as persistImageAvatar, but the result goes into imageFileCover, which saveProfile
     * uploads under FILE_NUMBER_COVER.
     */
    fun persistImageCover(bitmap: Bitmap) {

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        imageFileCover = File(
            applicationContext.filesDir,
            "image" + timeStamp + ".jpg"
        )
        //writing bits in file

        try {
            val os: OutputStream = FileOutputStream(imageFileCover)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Saves at quality 100 because this copy is the input for cropping and is compressed again
     * later; returns the absolute path, which resize turns into a file Uri.
     */
    fun persistResizedImage(bitmap: Bitmap): String {

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        val imageFile = File(
            applicationContext.filesDir,
            "image" + timeStamp + ".jpg"
        )
        //writing bits in file

        try {
            val os: OutputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }

        return imageFile.absolutePath
    }


    /**
     * Scales the source so its longer side becomes 700 pixels, keeping the aspect ratio, and
     * returns a file Uri of the saved copy for the crop screen.
     */
    private fun resize(data: Uri): Uri {

        val inputStream: InputStream? = try {

            contentResolver.openInputStream(data)

        } catch (e: FileNotFoundException) {

            e.printStackTrace()
            null
        }

        var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, null)
        inputStream?.close()

        val width: Float = bitmap!!.width.toFloat()
        val height: Float = bitmap.height.toFloat()
        val ratio = width / height

        var resizedHeight = 0
        var resizedWidth = 0

        val max = 700f

        // max / max is 1, so this tests for a portrait image. Example: 1400x2100 gives a ratio of
        // 0.667, so width 466 and height 700; 2000x1000 gives a ratio of 2, so width 700 and
        // height 350; a square image takes the else branch and becomes 700x700.
        if (max / max > ratio) {
            // Height is the max

            resizedWidth = (700f * ratio).toInt()
            resizedHeight = 700
        } else {
            // Width is the max
            resizedWidth = 700
            resizedHeight = (max / ratio).toInt()
        }

        // With filter true the scaling is smoothed, and images smaller than 700 pixels are
        // enlarged as well.
        val tempBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true)

        val newUri = Uri.fromFile(File(persistResizedImage(tempBitmap)))

        return newUri

    }

    /**
     * The avatar crop is locked to 1:1 and capped at 300x300 pixels; the cover crop keeps a fixed
     * ratio and is capped at 700x200. The crop screen answers in onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun cropImageFileGallery(data: Uri) {

        if (isAvatarChanged) {

            // For Avatar

            CropImage.activity(resize(data))
                .setMaxCropResultSize(300, 300)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
        } else {

            // For Cover

            CropImage.activity(resize(data))
                .setMaxCropResultSize(700, 200)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setFixAspectRatio(true)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
        }
    }

    /**
     * Reads the photo from imageFilePath, where the camera wrote it as set up in actionCamera.
     * Unlike the gallery path, neither branch here calls setFixAspectRatio.
     */
    private fun cropImageFileCamera() {

        if (isAvatarChanged) {

            // For Avatar
            var uriFromFile = Uri.fromFile(File(this.imageFilePath))
            CropImage.activity(resize(uriFromFile))
                .setMaxCropResultSize(300, 300)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setAspectRatio(1, 1)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)

        } else {

            // For Cover

            var uriFromFile = Uri.fromFile(File(this.imageFilePath))

            CropImage.activity(resize(uriFromFile))
                .setMaxCropResultSize(700, 200)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
        }
    }


    /**
     * Results arrive here in turn: a gallery or camera result starts cropping, and the crop result
     * is decoded, persisted and previewed. A cancel from any of them only shows the no-image
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_CANCELED) {

            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                if (resultCode == RESULT_OK) {
                    val resultUri = result?.uriContent

                    // getImageFile fills imageFileAvatar or imageFileCover from the cropped image,
                    // so the null checks below see the new file.
                    getImageFile(resultUri!!)
                    if (isAvatarChanged) {

                        if (imageFileAvatar != null) {

                            // Files written by persistImageAvatar and persistImageCover always end
                            // in .jpg, so this extension check passes for them.
                            var ext = getFileExt(imageFileAvatar!!.name)

                            if (
                                ext == "jpeg" ||
                                ext == "jpg" ||
                                ext == "png"
                            ) {

                                setSelectedAvatarFile(imageFileAvatar!!)


                            } else {

                                ToastUtils.showToast(
                                    this, getString(R.string.image_format_is_not_valid), true, true
                                )

                            }

                        } else {

                            ToastUtils.showToast(
                                this, getString(R.string.no_image_selected), true, true
                            )
                        }
                    } else {

                        if (imageFileCover != null) {

                            var ext = getFileExt(imageFileCover!!.name)

                            if (
                                ext == "jpeg" ||
                                ext == "jpg" ||
                                ext == "png"
                            ) {

                                setSelectedCoverFile(imageFileCover!!)


                            } else {

                                ToastUtils.showToast(
                                    this, getString(R.string.image_format_is_not_valid), true, true
                                )

                            }

                        } else {

                            ToastUtils.showToast(
                                this, getString(R.string.no_image_selected), true, true
                            )
                        }

                    }


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    val error = result?.error
                    Log.e(javaClass.simpleName, "Crop failed", error)
                    ToastUtils.showToast(
                        this, getString(R.string.there_is_a_problem_please_try_agian), true, true
                    )
                }
            } else if (requestCode == this.GALLERY_REQUEST_CODE) {
                // The gallery returns the picked Uri in data.data; both !! assume the picker
                // supplied one.
                cropImageFileGallery(data!!.data!!)
            } else if (requestCode == this.CAMERA_REQUEST_CODE) {
                cropImageFileCamera()
            }

        } else {

            ToastUtils.showToast(
                this, getString(R.string.no_image_selected), true, true
            )
        }
    }

    /**
     * Only the first grant result is checked, since each request asks for a single permission. A
     * grant resumes the flow that asked for it: the gallery picker for the read code, actionCamera
     * for the write code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == READ_PERMISSION_CODE) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(intent, "انتخاب تصویر"),
                    GALLERY_REQUEST_CODE
                )

            } else {

                ToastUtils.showToast(
                    this,
                    getString(R.string.gallery_peremition_denayd),
                    isError = true,
                    isLong = false
                )
            }
        } else if (requestCode == WRITE_PERMISSION_CODE) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                this.actionCamera()

            } else {

                ToastUtils.showToast(
                    this,
                    getString(R.string.gallery_peremition_denayd),
                    isError = true,
                    isLong = false
                )
            }
        }
    }

    /**
     * Returns the text after the last dot. Example: "image1.jpg" gives "jpg"; for a name with no
     * dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name comes back.
     */
    fun getFileExt(fileName: String): String {
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length)
    }

    private fun setSelectedAvatarFile(file: File) {

        Glide.with(this)
            .load(file)
            .circleCrop()
            .into(binding.imageViewProfilePic)
    }

    private fun setSelectedCoverFile(file: File) {

        Glide.with(this)
            .load(file)
            .into(binding.imageViewCover)
    }

    /**
     * The buttons go INVISIBLE rather than GONE, so they keep their space and the layout does not
     * shift while the bar spins.
     */
    private fun showProgressBar(showProgressBar: Boolean) {

        if (showProgressBar) {

            binding.layoutSaveAndDiscard.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE
        } else {

            binding.layoutSaveAndDiscard.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * Sets the static listener that the save observer calls on success; because it lives in the
     * companion object, setting it through any instance affects every instance.
     */
    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) {

        mReturnFromLoginOrSignupOrLogout = returnFromLoginOrRegisterOrLogout

    }

    /**
     * Tints the avatar button, each text input's outline and hint, and the progress bar with the
     * accent color saved in Prefs under "COLOR_ACCENT". Color.parseColor accepts forms such as
     * #RRGGBB or #AARRGGBB and throws IllegalArgumentException for anything else, so the saved
     * value must be a valid color before this screen opens.
     */
    private fun applyColors() {

        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")

        binding.fabEditeProfilePic.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(colorAccent)
            )
        binding.textInputAparat.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputAparat.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputBio.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputBio.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputEmail.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputEmail.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputFName.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputFName.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputInstagram.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputInstagram.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputLName.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputLName.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputMobile.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputMobile.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputTwitter.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputTwitter.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputTelegram.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputTelegram.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputYoutube.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputYoutube.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }


    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to each view this
     * activity inflates; the !! assumes the system passes a non-null context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
