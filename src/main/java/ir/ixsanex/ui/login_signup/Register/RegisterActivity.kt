/*
 * Registration screen: it checks that username, mobile and password are filled in, sends them to
 * RegisterViewModel and reacts to the status LiveData that the view model exposes. A tap shows the
 * progress bar in place of the button, and every status other than LOADING restores the button
 * before the matching outcome is shown: a toast and finish on success, the server message inline
 * for 400 and 401, and a snackbar for other failures. Colors come from the accent string stored in
 * Prefs.
 */
package ir.ixsanex.ui.login_signup.Register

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
import ir.ixsanex.databinding.ActivityRegisterBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.network.enums_status.NetworkStatus.DONE
import ir.ixsanex.network.enums_status.NetworkStatus.ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.INTERNET_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.LOADING
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_400
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_401
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_404
import ir.ixsanex.network.enums_status.NetworkStatus.SERVER_ERROR_500
import ir.ixsanex.ui.main.MainActivity.MainActivity

class RegisterActivity : AppCompatActivity() {
    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so it outlives
     * configuration changes and the observer registered in observeRequest sees the same status
     * stream.
     */
    private val viewModel: RegisterViewModel by lazy { ViewModelProvider(this)[RegisterViewModel::class.java] }
    lateinit var binding: ActivityRegisterBinding

    /**
     * An instance method that only builds and fires the intent; FLAG_ACTIVITY_NEW_TASK lets the
     * given context be one that is not an activity.
     */
    fun start(context: Context, isUserComeFromProfileFragment: Boolean) {
        val intent = Intent(context, RegisterActivity::class.java)
            .putExtra("isUserComeFromProfileFragment", isUserComeFromProfileFragment)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before applyUiChange and observeRequest, since both touch its views.
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyUiChange()
        observeRequest()

        binding.imageButtonBack.setOnClickListener { onBackPressed() }
        binding.buttonRegister.setOnClickListener { register() }
    }

    private fun applyUiChange() {
        applyColors()

        Transitions(this).setupEnterExitAnimation()
        MainActivity().changeStatusBarColor(this)
    }

    private fun checkInputs(): Boolean {
        // Only emptiness is checked, so input made of spaces passes; on failure a snackbar asks
        // for all fields and nothing is sent.
        if (binding.editeTextUsername.text.toString().isNotEmpty() &&
            binding.editeTextMobile.text.toString().isNotEmpty() &&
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

    private fun register() {
        if (checkInputs()) {
            // Hiding the button before the request keeps it from being tapped again while the call
            // runs.
            showProgressBar(true)
            val registerInput = RegisterInput(
                binding.editeTextUsername.text.toString(),
                binding.editeTextMobile.text.toString(),
                binding.editeTextPass.text.toString()
            )
            viewModel.register(registerInput)
        }
    }

    private fun observeRequest() {
        viewModel.status.observe(this, Observer {
            // Every status but LOADING restores the button, so each branch below runs with the
            // progress bar already gone.
            if (it != LOADING)
                showProgressBar(false)

            when (it) {
                DONE -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.register_successfully_done),
                        true,
                        false
                    )
                    finish()
                }
                // A null message from errorBody leaves the error text empty.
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

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            // Clearing the inline error here removes the message left by a previous failed
            // attempt.
            binding.textViewError.text = ""
            binding.buttonRegister.visibility = INVISIBLE
            binding.progressbar.visibility = VISIBLE

        } else {
            binding.buttonRegister.visibility = VISIBLE
            binding.progressbar.visibility = GONE
        }
    }

    private fun applyColors() {
        // A missing key reads as "" from Prefs, which Color.parseColor rejects with
        // IllegalArgumentException, so COLOR_ACCENT must hold a color string before this screen
        // opens.
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.buttonRegister.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputUsername.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputUsername.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputMobile.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputMobile.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputPass.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputPass.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors; a null newBase throws at the !! operator.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

}
