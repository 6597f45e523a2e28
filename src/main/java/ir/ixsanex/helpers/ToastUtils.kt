/*
 * Builds a Toast from a custom layout whose background is tinted red for errors or dark green
 * otherwise, with white text; the three helpers fix the message and choose long or short duration.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import ir.ixsanex.R
import ir.ixsanex.databinding.CustomToastBinding

object ToastUtils {

    fun showToast(context: Context, message: String, isError: Boolean, isLong: Boolean) {
        val binding = CustomToastBinding.inflate(LayoutInflater.from(context))
        val color = ContextCompat.getColor(
            context,
            if (isError) R.color.colorRed else R.color.colorGreenDark
        )
        // mutate keeps the tint from spreading to other views that share the same background
        // drawable; when the layout has no background drawable, a plain background color is set
        // instead.
        binding.backgroudToast.background?.mutate()?.setTint(color)
            ?: binding.backgroudToast.setBackgroundColor(color)
        binding.textViewDescription.text = message
        binding.textViewDescription.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))

        val toast = Toast(context)
        toast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        toast.view = binding.root
        toast.show()
    }

    fun showNoInternetToast(context: Context) {
        showToast(context, context.getString(R.string.device_not_connected_to_internet), true, true)
    }

    fun showProblemConnectionToast(context: Context) {
        showToast(context, context.getString(R.string.there_is_a_problem_please_try_agian), true, true)
    }

    /**
     * Unlike the two helpers above, this one uses the short duration.
     */
    fun showYouAreNotLoginToast(context: Context) {
        showToast(context, context.getString(R.string.you_are_not_login_yet), true, false)
    }
}
