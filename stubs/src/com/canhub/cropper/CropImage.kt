// Stand-in for CanHub cropper's CropImage: starts CropImageActivity for a result and reads that result.
package com.canhub.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    internal const val EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    internal const val EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    internal const val EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI"
    internal const val EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR"

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? {
        if (data == null) return null
        // In this stub the result holds only the cropped Uri and the error. CanHub's result also
        // carries the original Uri, the crop rectangle, the rotation and the sample size.
        return ActivityResult(
            data.getParcelableExtra(EXTRA_RESULT_URI),
            data.getSerializableExtra(EXTRA_RESULT_ERROR) as Exception?
        )
    }

    internal fun intent(context: Context, source: Uri?, options: CropImageOptions): Intent =
        Intent(context, CropImageActivity::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_OPTIONS, options)

    class ActivityBuilder internal constructor(private val source: Uri?) {
        private val options = CropImageOptions()

        /** The result is scaled down to fit in width x height pixels. */
        fun setMaxCropResultSize(maxCropResultWidth: Int, maxCropResultHeight: Int): ActivityBuilder {
            options.maxCropResultWidth = maxCropResultWidth
            options.maxCropResultHeight = maxCropResultHeight
            return this
        }

        fun setActivityMenuIconColor(activityMenuIconColor: Int): ActivityBuilder {
            options.activityMenuIconColor = activityMenuIconColor
            return this
        }

        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int): ActivityBuilder {
            options.aspectRatioX = aspectRatioX
            options.aspectRatioY = aspectRatioY
            options.fixAspectRatio = true
            return this
        }

        fun setFixAspectRatio(fixAspectRatio: Boolean): ActivityBuilder {
            options.fixAspectRatio = fixAspectRatio
            return this
        }

        fun setCropMenuCropButtonIcon(drawableResource: Int): ActivityBuilder {
            options.cropMenuCropButtonIcon = drawableResource
            return this
        }

        fun start(activity: Activity) {
            activity.startActivityForResult(intent(activity, source, options), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }

        fun start(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(intent(context, source, options), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    class ActivityResult(uriContent: Uri?, error: Exception?) : CropImageView.CropResult(uriContent, error)
}
