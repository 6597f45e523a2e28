/*
 * Shows a long-duration Snackbar whose default content is replaced by a custom row with a white
 * icon and white message on a tinted background; the public functions only choose the message,
 * icon and background color resource and hand them to showSnackbar.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import ir.ixsanex.R
import ir.ixsanex.databinding.CustomSnakebarBinding

object SnakBarUtils {

    fun operationFailSnackbar(context: Context, view: View, message: String) {
        showSnackbar(context, view, message, R.drawable.ic_close_black_24dp, R.color.colorRed)
    }

    fun operationSuccessSnackbar(context: Context, view: View, message: String) {
        showSnackbar(context, view, message, R.drawable.ic_check_black_24dp, R.color.colorGreenDark)
    }

    fun noInternetSnackbar(context: Context, view: View) {
        showSnackbar(
            context,
            view,
            context.getString(R.string.device_not_connected_to_internet),
            R.drawable.ic_close_black_24dp,
            R.color.colorGrayDark
        )
    }

    /**
     * Uses a platform drawable rather than an app drawable.
     */
    fun inDevelopSnackbar(context: Context, view: View) {
        showSnackbar(
            context,
            view,
            context.getString(R.string.this_section_is_in_development),
            android.R.drawable.ic_dialog_info,
            R.color.colorBlue
        )
    }

    /**
     * icon is a drawable resource id and backgroundColor a color resource id, both resolved
     * through context; view is only passed to Snackbar.make, which uses it to find a parent to
     * attach to.
     */
    private fun showSnackbar(
        context: Context,
        view: View,
        message: String,
        icon: Int,
        backgroundColor: Int
    ) {
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        // The default message row is hidden and the custom row takes its place
        val snackbarLayout = snackbar.view as ViewGroup
        snackbarLayout.getChildAt(0)?.visibility = View.GONE
        snackbarLayout.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))

        // Inflated without a parent, so its root gets its layout params only when addView attaches
        // it to the Snackbar layout.
        val binding = CustomSnakebarBinding.inflate(LayoutInflater.from(context))
        binding.imageViewEmotion.setImageResource(icon)
        binding.imageViewEmotion.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
        binding.textViewDescription.text = message
        binding.textViewDescription.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        snackbarLayout.addView(binding.root)

        snackbar.show()
    }
}
