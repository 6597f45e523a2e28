/*
 * Hosts the settings screen. onCreate applies Transitions, inflates the layout, sets the status
 * bar colour and adds PreferenceFragment into R.id.container, passing the callback kept in the
 * companion object, then sets up the close toolbar. The callback must be supplied through
 * initInterface before onCreate runs; otherwise reading the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package ir.ixsanex.ui.preference

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityPreferenceBinding
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

class PreferenceActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPreferenceBinding

    fun start(activity: Activity) {
        val intent = Intent(activity, PreferenceActivity::class.java)
        // With FLAG_ACTIVITY_NEW_TASK the activity is started in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Transitions(this@PreferenceActivity)
        binding = ActivityPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this@PreferenceActivity)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment and a second replace would be needed for nothing.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PreferenceFragment.newInstance(mReturnFromLoginOrRegisterOrLogout))
                .commit()
        }
        initToolbar()
    }


    private fun initToolbar() {
        binding.toolbarClose.textViewActvie.text = getString(R.string.settings)
        // The close button goes through the normal back handling instead of calling finish
        // directly.
        binding.toolbarClose.imageButtonClose.setOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * This is shared by every instance of the activity, so the last initInterface call wins.
         */
        private lateinit var mReturnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout
    }

    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) {
        mReturnFromLoginOrRegisterOrLogout = returnFromLoginOrRegisterOrLogout
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the framework passes null. The wrapped context makes views inflated
        // here go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
