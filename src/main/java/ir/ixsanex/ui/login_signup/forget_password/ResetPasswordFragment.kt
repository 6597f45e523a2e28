/*
 * Handles the last step of a password reset. The user enters a code and a new password, the
 * fragment checks them locally, then asks the activity-scoped ForgetPasswordViewModel to reset the
 * password for the phone number that view model already holds. It observes the view model's reset
 * status and turns each network outcome into a snackbar or toast. On success it closes the host
 * activity.
 */
package ir.ixsanex.ui.login_signup.forget_password

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.databinding.FragmentResetPasswordBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

class ResetPasswordFragment : Fragment() {
    private lateinit var binding: FragmentResetPasswordBinding
    private lateinit var mContext: Context
    /**
     * Scoped to the activity rather than the fragment, so the phone number and reset state are
     * shared with other fragments of the same activity. Lazy, so it is first resolved when
     * onCreateView reads it.
     */
    private val viewModel: ForgetPasswordViewModel by lazy {
        ViewModelProvider(requireActivity())[ForgetPasswordViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved for the snackbar and toast calls made later from observer callbacks.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)

        // Must run after inflate, because it writes colors straight into the binding's views.
        applyColors()

        binding.text.text = getString(R.string.please_enter_code_and_change_password, viewModel.phoneNumber.value)

        binding.buttonReset.setOnClickListener {
            // An empty code or empty password makes the click do nothing, with no message. Only a
            // short password gets an error: 6 characters is rejected, 7 is accepted.
            if (binding.editTextCode.text.toString() != "")
                if (binding.editTextNewPass.text.toString() != "")
                    if (binding.editTextNewPass.text.toString().length < 7) {
                        binding.editTextNewPass.error =
                            getString(R.string.password_must_not_be_less_then_7_digit)
                    } else {
                        showProgress(true)
                        // The double-bang throws if the shared view model has no phone number set
                        // yet.
                        viewModel.resetPassword(viewModel.phoneNumber.value!!, binding.editTextCode.text.toString(), binding.editTextNewPass.text.toString())

                    }
        }

        observerRequest()

        return binding.root
    }

    private fun observerRequest() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // never touches a stale binding.
        viewModel.statusResetPassword.observe(viewLifecycleOwner) {
            // Any status other than LOADING brings the button back, including statuses the when
            // below ignores.
            if (it != NetworkStatus.LOADING)
                showProgress(false)
            when (it) {
                NetworkStatus.ERROR ->
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )

                NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(mContext, binding.root)

                NetworkStatus.SERVER_ERROR_401 -> {
                    // Both 400 and 401 show the message the server sent. The double-bang throws if
                    // the error body or its message is null.
                    val message = viewModel.errorBodyResetPassword.value?.message!!
                    ToastUtils.showToast(mContext, message, true, true)
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    val message = viewModel.errorBodyResetPassword.value?.message!!
                    ToastUtils.showToast(mContext, message, true, true)
                }

                NetworkStatus.SERVER_ERROR_404 ->
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )

                NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )

                NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.server_error_500)
                )

                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.password_successfully_changed),
                        false, true
                    )
                    // Finishes the whole activity rather than popping this fragment, which ends
                    // the reset flow.
                    requireActivity().finish()
                }

                else -> Unit
            }
        }
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            // INVISIBLE keeps the button's layout space, so the screen does not shift while the
            // spinner shows.
            binding.buttonReset.visibility = View.INVISIBLE
            binding.progressCircular.visibility = View.VISIBLE
        } else {
            binding.buttonReset.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored string is missing or not
        // a valid color, and onCreateView would fail with it.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.buttonReset.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInput.setBoxStrokeColor(Color.parseColor(colorAccent))
        binding.textInput.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputNewPass.setBoxStrokeColor(Color.parseColor(colorAccent))
        binding.textInputNewPass.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressCircular.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }
}
