// Stand-in for CanHub cropper's CropImageActivity: shows the chosen image with its crop window and returns
// the cropped copy, written to the cache dir, in the result Intent.
package com.canhub.cropper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropImageActivity : AppCompatActivity() {

    private lateinit var cropImageView: CropImageView
    private lateinit var options: CropImageOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        options = intent.getSerializableExtra(CropImage.EXTRA_OPTIONS) as? CropImageOptions ?: CropImageOptions()
        cropImageView = CropImageView(this)
        setContentView(cropImageView)

        val source: Uri? = intent.getParcelableExtra(CropImage.EXTRA_SOURCE)
        val bitmap = try {
            source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            finishWithError(IOException("Cannot read image $source"))
            return
        }
        cropImageView.setImage(bitmap, options)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only a horizontal flip is offered here, with no rotation. CanHub's crop activity menu
        // also offers a vertical flip and rotation.
        if (options.allowFlipping) {
            menu.add(Menu.NONE, MENU_FLIP, Menu.NONE, "⇆").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        val crop = menu.add(Menu.NONE, MENU_CROP, Menu.NONE, android.R.string.ok)
        crop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (options.cropMenuCropButtonIcon != 0) {
            val icon = ContextCompat.getDrawable(this, options.cropMenuCropButtonIcon)?.mutate()
            if (icon != null && options.activityMenuIconColor != 0) icon.setTint(options.activityMenuIconColor)
            crop.icon = icon
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        MENU_CROP -> {
            cropAndFinish()
            true
        }
        MENU_FLIP -> {
            cropImageView.flipHorizontally()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun cropAndFinish() {
        try {
            val format = options.outputCompressFormat
            val extension = when (format) {
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.JPEG -> ".jpg"
                else -> ".webp"
            }
            val file = File.createTempFile("cropped", extension, cacheDir)
            // Quality is fixed at 90 here. CanHub reads it from its options' output quality, which
            // defaults to 90.
            FileOutputStream(file).use { cropImageView.croppedImage().compress(format, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)))
            finish()
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    private fun finishWithError(error: Exception) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error))
        finish()
    }

    private companion object {
        const val MENU_CROP = 1
        const val MENU_FLIP = 2
    }
}
