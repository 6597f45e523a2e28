// Stand-in for CanHub cropper's CropImageView: shows the image with the centred crop window and cuts it out.
package com.canhub.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.View
import kotlin.math.min

class CropImageView(context: Context) : View(context) {

    /**
     * CanHub also has ON_TOUCH, which is its default guideline mode. Here OFF is the default.
     */
    enum class Guidelines { OFF, ON }

    open class CropResult(val uriContent: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null && uriContent != null
    }

    private var bitmap: Bitmap? = null
    private var options = CropImageOptions()
    private var flipped = false
    private val density = resources.displayMetrics.density
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = Color.argb(119, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    init {
        setBackgroundColor(Color.BLACK)
    }

    internal fun setImage(bitmap: Bitmap, options: CropImageOptions) {
        this.bitmap = bitmap
        this.options = options
        invalidate()
    }

    internal fun flipHorizontally() {
        flipped = !flipped
        invalidate()
    }

    /** The crop window in bitmap pixels: the largest centred rectangle of the requested ratio, or the whole image. */
    private fun cropRegion(image: Bitmap): Rect {
        val w = image.width
        val h = image.height
        // The window is fixed here and cannot be dragged or resized by touch, unlike CanHub's.
        // Without a set ratio it spans the whole image.
        if (!options.fixAspectRatio || options.aspectRatioX <= 0 || options.aspectRatioY <= 0) return Rect(0, 0, w, h)
        val ratio = options.aspectRatioX.toFloat() / options.aspectRatioY
        val cropW = min(w.toFloat(), h * ratio).toInt().coerceAtLeast(1)
        val cropH = min(h.toFloat(), w / ratio).toInt().coerceAtLeast(1)
        val left = (w - cropW) / 2
        val top = (h - cropH) / 2
        return Rect(left, top, left + cropW, top + cropH)
    }

    internal fun croppedImage(): Bitmap {
        val image = checkNotNull(bitmap) { "No image to crop" }
        val region = cropRegion(image)
        var scale = 1f
        // Here the max result size scales the output down. In CanHub it caps how large the crop
        // window may be dragged.
        if (options.maxCropResultWidth > 0 && options.maxCropResultHeight > 0) {
            scale = min(1f, min(
                options.maxCropResultWidth.toFloat() / region.width(),
                options.maxCropResultHeight.toFloat() / region.height()
            ))
        }
        val matrix = Matrix()
        matrix.postScale(if (flipped) -scale else scale, scale)
        return Bitmap.createBitmap(image, region.left, region.top, region.width(), region.height(), matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        val margin = 16 * density
        val availableW = width - 2 * margin
        val availableH = height - 2 * margin
        if (availableW <= 0 || availableH <= 0) return
        val scale = min(availableW / image.width, availableH / image.height)
        val drawnW = image.width * scale
        val drawnH = image.height * scale
        val imageRect = RectF((width - drawnW) / 2, (height - drawnH) / 2, (width + drawnW) / 2, (height + drawnH) / 2)

        val saved = canvas.save()
        if (flipped) canvas.scale(-1f, 1f, imageRect.centerX(), imageRect.centerY())
        canvas.drawBitmap(image, null, imageRect, bitmapPaint)
        canvas.restoreToCount(saved)

        val region = cropRegion(image)
        val crop = RectF(
            imageRect.left + region.left * scale,
            imageRect.top + region.top * scale,
            imageRect.left + region.right * scale,
            imageRect.top + region.bottom * scale
        )
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, crop.top, dimPaint)
        canvas.drawRect(imageRect.left, crop.bottom, imageRect.right, imageRect.bottom, dimPaint)
        canvas.drawRect(imageRect.left, crop.top, crop.left, crop.bottom, dimPaint)
        canvas.drawRect(crop.right, crop.top, imageRect.right, crop.bottom, dimPaint)

        framePaint.strokeWidth = 2 * density
        canvas.drawRect(crop, framePaint)
        if (options.guidelines == Guidelines.ON) {
            framePaint.strokeWidth = density
            for (i in 1..2) {
                val x = crop.left + crop.width() * i / 3
                val y = crop.top + crop.height() * i / 3
                canvas.drawLine(x, crop.top, x, crop.bottom, framePaint)
                canvas.drawLine(crop.left, y, crop.right, y, framePaint)
            }
        }
    }
}
