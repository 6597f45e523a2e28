// Stand-in for CanHub cropper's CropImageOptions: the crop settings passed to CropImageActivity.
package com.canhub.cropper

import android.graphics.Bitmap
import java.io.Serializable

internal class CropImageOptions : Serializable {
    var aspectRatioX = 0
    var aspectRatioY = 0
    var fixAspectRatio = false
    var maxCropResultWidth = 0
    var maxCropResultHeight = 0
    var activityMenuIconColor = 0
    var cropMenuCropButtonIcon = 0
    var guidelines = CropImageView.Guidelines.OFF
    var outputCompressFormat = Bitmap.CompressFormat.JPEG
    var allowFlipping = false
}
