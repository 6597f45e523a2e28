/*
 * Runs the info screen: a toolbar whose close button goes back, a card that shows the earn-money
 * bottom sheet, and cards that open fixed pages under AppConfigs.BASE_URL in a Custom Tab.
 * onCreate inflates and sets the binding before the toolbar and click listeners are set up,
 * because both helpers read binding. attachBaseContext wraps the base context with ViewPump, so
 * every view inflated by this activity goes through that wrapper.
 */
package ir.ixsanex.ui.Info

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityInfoBinding
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.ui.main.MainActivity.MainActivity

class InfoActivity : AppCompatActivity() {
    lateinit var binding: ActivityInfoBinding
    /**
     * This is an instance method, so calling it needs an InfoActivity object.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
     */
    fun start(context: Context){
        val intent = Intent(context, InfoActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        // The content view is set before the toolbar and views are set up, so their listeners are
        // attached to the views on screen.
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)
        initToolbar()
        initView()
    }

    //----------------------------------------- Initialize Toolbar ------------------------------------------------------------------
    private fun initToolbar(){
        // Sets the toolbar title to the info string resource.
        binding.toolbarClose.textViewActvie.text = getString(R.string.info)

        binding.toolbarClose.imageButtonClose.setOnClickListener {
            // The close button acts like the system back action and finishes this screen.
            onBackPressed()
        }
    }

    //----------------------------------------- Initialize Views --------------------------------------------------------------------
    private fun initView() {
        binding.cardViewEarnMoney.setOnClickListener {
            // Each click shows a new sheet through the activity's supportFragmentManager.
            BottomSheetEranMoney().show(supportFragmentManager , BottomSheetEranMoney().tag)
        }

        binding.cardViewAboutUs.setOnClickListener {
            openChromeCustomTab(AppConfigs.BASE_URL + "%d8%af%d8%b1%d8%a8%d8%a7%d8%b1%d9%87-%d9%85%d8%a7/")
        }

        binding.cardViewAds.setOnClickListener {
            openChromeCustomTab(AppConfigs.BASE_URL + "%d8%aa%d8%a8%d9%84%db%8c%d8%ba%d8%a7%d8%aa/")
        }

        binding.cardViewPrivacyPolicy.setOnClickListener {
            openChromeCustomTab(AppConfigs.BASE_URL + "terms-and-conditions/")
        }

        binding.cardViewContactUs.setOnClickListener {
            openChromeCustomTab(AppConfigs.BASE_URL + "contact/")
        }
    }

    //----------------------------------------- Alert Dialog ------------------------------------------------------------------------
    private fun showAlertDialog(layout : Int){
        val builder = AlertDialog.Builder(this)
        builder.setView(layoutInflater.inflate(layout , null))
                .setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        builder.create()
    }

    //----------------------------------------- Open URl In Chrome -----------------------------------------------------------------
    private fun openChromeCustomTab(url : String){
        val intent = CustomTabsIntent.Builder().build()
        intent.intent.data = Uri.parse(url)
        try {
            // launchUrl starts the Custom Tab with this activity as its context. When no app can
            // handle the link, the ActivityNotFoundException becomes a toast.
            intent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(this, getString(R.string.this_link_is_invalid), true, false)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws NullPointerException if the system passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

}
