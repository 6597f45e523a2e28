// Stand-in for CanHub cropper's CropImageContractOptions and options(): the input of CropImageContract.
package com.canhub.cropper

import android.graphics.Bitmap
import android.net.Uri

class CropImageContractOptions(val uri: Uri?) {
    /**
     * Internal here, while the library's CropImageContractOptions takes its CropImageOptions as a
     * public constructor property.
     */
    internal val cropImageOptions = CropImageOptions()

    fun setGuidelines(guidelines: CropImageView.Guidelines): CropImageContractOptions {
        cropImageOptions.guidelines = guidelines
        return this
    }

    fun setOutputCompressFormat(outputCompressFormat: Bitmap.CompressFormat): CropImageContractOptions {
        cropImageOptions.outputCompressFormat = outputCompressFormat
        return this
    }

    fun setAllowFlipping(allowFlipping: Boolean): CropImageContractOptions {
        cropImageOptions.allowFlipping = allowFlipping
        return this
    }

    fun setActivityMenuIconColor(activityMenuIconColor: Int): CropImageContractOptions {
        cropImageOptions.activityMenuIconColor = activityMenuIconColor
        return this
    }
}

fun options(uri: Uri? = null, builder: CropImageContractOptions.() -> Unit = {}): CropImageContractOptions =
    CropImageContractOptions(uri).apply(builder)
