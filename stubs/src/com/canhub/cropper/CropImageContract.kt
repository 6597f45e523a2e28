// Stand-in for CanHub cropper's CropImageContract: an activity-result contract around CropImageActivity.
package com.canhub.cropper

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CropImageContract : ActivityResultContract<CropImageContractOptions, CropImageView.CropResult>() {

    override fun createIntent(context: Context, input: CropImageContractOptions): Intent =
        CropImage.intent(context, input.uri, input.cropImageOptions)

    /**
     * A missing Intent gives a null error here. CanHub returns its cancelled result, which holds
     * an exception.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult =
        CropImage.getActivityResult(intent) ?: CropImageView.CropResult(null, null)
}
