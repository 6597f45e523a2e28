/*
 * Shows a bottom sheet with a link that opens a page under AppConfigs.BASE_URL in a Custom Tab.
 * The context saved in onAttach is what the failure toast uses, so the click handler relies on
 * onAttach having run first.
 */
package ir.ixsanex.ui.Info

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetEarnMoneyBinding
import ir.ixsanex.helpers.ToastUtils

class BottomSheetEranMoney : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetEarnMoneyBinding
    private lateinit var mContext : Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToParent false, because the fragment returns the root and the dialog
        // attaches it.
        binding = BottomSheetEarnMoneyBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.textViewMoreInformationAboutMarketing.setOnClickListener {
            openChromeCustomTab(AppConfigs.BASE_URL + "%d9%82%d9%88%d8%a7%d9%86%db%8c%d9%86-%d8%a8%d8%b1%d8%a7%db%8c-%d9%81%d8%b1%d9%88%d8%b4%d9%86%d8%af%d9%87/")
        }
    }

    //----------------------------------------- Open URl In Chrome -----------------------------------------------------------------
    private fun openChromeCustomTab(url : String){
        val intent = CustomTabsIntent.Builder().build()
        // The page is opened by starting the inner Intent with the URL as its data. If no activity
        // matches it, the catch shows a toast instead of letting the fragment crash.
        intent.intent.data = Uri.parse(url)
        try {
            startActivity(intent.intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the link.
            ToastUtils.showToast(mContext, getString(R.string.this_link_is_invalid), true, false)
        }
    }
}
