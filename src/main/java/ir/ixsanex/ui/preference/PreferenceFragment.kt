/*
 * Shows the preference list from R.xml.preference and wires two items: clearing search history and
 * logging out. mContext is captured in onAttach and the callback is injected by newInstance, so
 * both are set before onViewCreated wires the click listeners. Logging out checks the stored
 * IS_USER_LOGIN flag and asks for confirmation. Confirming resets the stored session values,
 * deletes the shopping card entry from Paper, tells the callback to re-check login and finishes
 * the host activity.
 */
package ir.ixsanex.ui.preference

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

class PreferenceFragment : PreferenceFragmentCompat() {

    /**
     * This is left empty because the preferences are loaded in onViewCreated.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    private lateinit var mContext: Context
    private lateinit var mReturnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addPreferencesFromResource(R.xml.preference)
        setupClearSearchHistory(mContext)
        setupLogout(mContext)
        // The list is forced to right-to-left regardless of the device locale.
        listView.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    private fun setupClearSearchHistory(mContext: Context) {
        // The !! throws if the XML has no preference with this key.
        findPreference<Preference>("PREFERENCE_CLEAR_HISTORY")!!.setOnPreferenceClickListener {
            Prefs.putListString(mContext, "HISTORY_LIST", arrayListOf())
            ToastUtils.showToast(mContext, mContext.getString(R.string.search_history_cleared), false, true)
            // Returning false reports the click as not handled, so default preference click
            // handling still runs.
            false
        }

    }

    private fun setupLogout(mContext: Context) {
        findPreference<Preference>("LOG_OUT")!!.setOnPreferenceClickListener {
            // The !! throws if Prefs returns null for this key.
            if (Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
                showDialog()
            } else {
                ToastUtils.showToast(mContext, getString(R.string.you_are_not_login_yet), true, true)
            }
            false
        }
    }

    private fun showDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setMessage("آیا می‌خواهید از حساب خود خارج شوید؟")
        builder.setPositiveButton("بله") { _, _ ->
            Prefs.putBoolean(mContext, "IS_USER_LOGIN", false)
            Prefs.putInteger(mContext, "USER_ID", -1)
            Prefs.putString(mContext, "ACCESS_TOKEN", "")
            Paper.book().delete("SHOPPING_CARD_ITEM")
            // The callback is notified before the activity finishes, so the profile screen can
            // refresh its login state.
            mReturnFromLoginOrRegisterOrLogout.checkLoginAgain()
            requireActivity().finish()
        }
        builder.setNegativeButton("بی‌خیال") { dialog, _ ->
            dialog.dismiss()
        }

        // Create the alert dialog using the builder.
        val dialog = builder.create()
        // The dialog's buttons exist only after show(), so their colours are set after this call.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(mContext, R.color.colorRed))
    }


    companion object {
        /**
         * The callback is assigned directly on the new instance, not passed through fragment
         * arguments.
         */
        fun newInstance(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) =
            PreferenceFragment().apply {
                mReturnFromLoginOrRegisterOrLogout = returnFromLoginOrRegisterOrLogout
            }
    }
}
