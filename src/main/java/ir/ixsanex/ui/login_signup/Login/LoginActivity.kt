/*
 * Runs the sign-in screen: it reads the username and password, sends them through LoginViewModel,
 * and reacts to the NetworkStatus values the view model publishes. login() shows the progress bar
 * and starts the request. observeRequest() hides the bar on any non-LOADING status, then shows the
 * matching error or, on DONE, stores tokens and credentials in Prefs and closes the screen. Accent
 * colours and remembered credentials come from Prefs when the screen is built. A callback held in
 * a companion field, and set by initInterface, lets the screen that opened this one be told to
 * re-check login state.
 */
package ir.ixsanex.ui.login_signup.Login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityLoginBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.network.enums_status.NetworkStatus.DONE
import ir.ixsanex.network.enums_status.NetworkStatus.ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.INTERNET_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.LOADING
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_400
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_401
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_404
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_500
import ir.ixsanex.ui.login_signup.Register.RegisterActivity
import ir.ixsanex.ui.login_signup.forget_password.ForgetPasswordActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout
import java.text.SimpleDateFormat
import java.util.Calendar

class LoginActivity : AppCompatActivity() {
    /**
     * ViewModelProvider scopes the view model to this activity, so the same instance and its last
     * status survive a configuration change; lazy delays creating it until observeRequest first
     * reads it.
     */
    private val viewModel: LoginViewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    lateinit var binding: ActivityLoginBinding

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. The boolean extra is
     * read again later by the sign-up button and by the DONE branch.
     */
    fun start(context: Context, isUserComeFromProfileFragment: Boolean) {
        val intent = Intent(context, LoginActivity::class.java)
            .putExtra("isUserComeFromProfileFragment", isUserComeFromProfileFragment)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyUiChange()
        observeRequest()

        binding.imageButtonBack.setOnClickListener { onBackPressed() }
        binding.buttonLogin.setOnClickListener { login() }
        binding.textViewForgotPassword.setOnClickListener { ForgetPasswordActivity().start(this) }
        binding.buttonSignup.setOnClickListener {
            // Passes on the flag this screen received, so the register screen learns the same
            // origin.
            RegisterActivity().start(this, intent.getBooleanExtra("isUserComeFromProfileFragment", false))
        }
    }

    private fun applyUiChange() {
        applyColors()

        Transitions(this).setupEnterExitAnimation()
        MainActivity().changeStatusBarColor(this)

        //remember checkbox
        val isRememberChecked = Prefs.getBoolean(this, "IS_REMEMBER_ME_CHECKED")
        // saveData writes these keys only after a successful login, so the fields are filled only
        // once a login has succeeded with the box checked.
        if (isRememberChecked!!) {
            binding.editeTextUsername.setText(Prefs.getString(this, "USER_LAST_LOGIN"))
            binding.editeTextPass.setText(Prefs.getString(this, "USER_PASSWORD"))
            binding.checkboxRememberMe.isChecked = true
        }

    }

    /**
     * Checks raw text without trimming, so a field holding only spaces counts as filled.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextUsername.text.toString().isNotEmpty() &&
            binding.editeTextPass.text.toString().isNotEmpty()
        ) {
            return true
        } else {
            SnakBarUtils.operationFailSnackbar(
                this,
                binding.root,
                getString(R.string.please_enter_all_inputs)
            )
        }
        return false
    }

    private fun login() {
        if (checkInputs()) {
            // The progress bar shown here is hidden again by observeRequest when the first
            // non-LOADING status arrives.
            showProgressBar(true)
            //Send to server for login
            val loginInputs = LoginInputs(
                binding.editeTextUsername.text.toString(),
                binding.editeTextPass.text.toString()
            )
            viewModel.login(loginInputs)
        }
    }

    private fun observeRequest() {
        viewModel.status.observe(this, Observer {
            // This runs before the when, so every status except LOADING hides the bar, including
            // those the when ignores.
            if (it != LOADING)
                showProgressBar(false)

            when (it) {
                DONE -> {
                    // Must run before finish(), because it reads the pass and username fields and
                    // the view model's resultBody while the activity still exists.
                    saveData()
                    //the user state has changed, so the profile screen must be refreshed
                    if (intent.getBooleanExtra("isUserComeFromProfileFragment", false)) {
                        // Precondition: initInterface must have been called before a DONE arrives
                        // with this extra set to true. Otherwise the lateinit read throws
                        // UninitializedPropertyAccessException.
                        mReturnFromLoginOrSignupOrLogout.checkLoginAgain()
                    }
                    finish()
                }
                // Shows the server's message inline rather than in a snackbar. The view model sets
                // errorBody before this status, so the value is already current; a null message
                // leaves the field empty.
                SERVER_ERROR_400 -> binding.textViewError.text = viewModel.errorBody.value?.message
                SERVER_ERROR_401 -> binding.textViewError.text = viewModel.errorBody.value?.message
                SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.request_not_found)
                )
                SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.server_error_500)
                )
                SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )
                ERROR -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )
                INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(this, binding.root)
                else -> {}
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    private fun saveData() {
        //get current date time for save as the login time
        val currentDate = SimpleDateFormat("yyyy-MM-dd")
        // Stores only the calendar day (year-month-day), with no time of day.
        val today = currentDate.format(Calendar.getInstance().time)

        //save data in preferences
        Prefs.putString(this, "ACCESS_TOKEN", viewModel.resultBody.value?.data?.accessToken)
        Prefs.putString(this, "REFRESH_TOKEN", viewModel.resultBody.value?.data?.refreshToken)
        Prefs.putString(this, "TOKEN_EXPIRE_TIME", today)
        Prefs.putString(this, "USER_PASSWORD", binding.editeTextPass.text.toString())
        Prefs.putString(this, "USER_LAST_LOGIN", binding.editeTextUsername.text.toString())
        // The user id goes through its string form and is then parsed back to an Int before it is
        // stored.
        Prefs.putInteger(this, "USER_ID", viewModel.resultBody.value?.data?.userId.toString().toInt())
        // The flag is written even when false, so unchecking the box stops the next opening from
        // pre-filling the fields.
        Prefs.putBoolean(this, "IS_REMEMBER_ME_CHECKED", binding.checkboxRememberMe.isChecked)
        Prefs.putBoolean(this, "IS_USER_LOGIN", true)


    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            // Clears any 400/401 message from an earlier attempt while the new request runs.
            binding.textViewError.text = ""
            binding.buttonLogin.visibility = INVISIBLE
            binding.progressbar.visibility = VISIBLE

        } else {
            binding.buttonLogin.visibility = VISIBLE
            // The button is hidden with INVISIBLE while loading, so it keeps its layout space; the
            // progress bar uses GONE, which frees its space when it is hidden.
            binding.progressbar.visibility = GONE
        }
    }

    private fun applyColors() {
        //apply BackgroundTint from prefs
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.buttonLogin.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.buttonSignup.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        //apply TextInputLayout stroke and hint colors from prefs
        binding.textInputPass.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputPass.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputUsername.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputUsername.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    companion object {
        /**
         * As a companion field, this is shared by every LoginActivity instance, so setting it on
         * any instance affects the screen that is actually shown.
         */
        private lateinit var mReturnFromLoginOrSignupOrLogout: ReturnFromLoginOrRegisterOrLogout
    }

    /**
     * Writes only the companion field, so it works even on an instance that was never started as
     * an activity.
     */
    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) {
        mReturnFromLoginOrSignupOrLogout = returnFromLoginOrRegisterOrLogout
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so that view inflation in this screen passes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!));
    }


}
