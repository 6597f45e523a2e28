/*
 * Hosts the forgot-password screens inside the layout inflated from ActivityForgetPasswordBinding,
 * sets the status bar color, and closes when the close button is tapped. Its base context is
 * wrapped by ViewPump, so views inflated here go through ViewPump's interceptors.
 */
package ir.ixsanex.ui.login_signup.forget_password

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.databinding.ActivityForgetPasswordBinding
import ir.ixsanex.ui.main.MainActivity.MainActivity

class ForgetPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityForgetPasswordBinding

    fun start(context: Context) {
        Intent(context, ForgetPasswordActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK lets the given context be one that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.let {
            context.startActivity(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        MainActivity().changeStatusBarColor(this)
        setContentView(binding.root)

        binding.imageButtonClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Wrapping must happen here, before any view is inflated, or ViewPump cannot intercept
     * inflation.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
