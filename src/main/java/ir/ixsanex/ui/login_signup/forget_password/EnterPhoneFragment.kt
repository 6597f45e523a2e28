/*
 * Lets the user enter a mobile number, asks the activity-scoped ForgetPasswordViewModel to send a
 * reset code, and reacts to the status of that request. A click checks the number, swaps the
 * button for a spinner and calls sendCode. observerRequest watches statusSendCode: it restores the
 * button on any non-LOADING status, navigates to the reset-password destination when the response
 * says the code was sent, and otherwise shows a toast or snackbar that fits the error. mContext
 * must be set in onAttach before onCreateView runs, because applyColors and the observer use it.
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
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import ir.ixsanex.R
import ir.ixsanex.databinding.FragmentEnterPhoneBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

class EnterPhoneFragment : Fragment() {

    private lateinit var binding: FragmentEnterPhoneBinding
    /**
     * Resolved against the activity, so every fragment of this activity shares one instance and
     * its LiveData outlives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ForgetPasswordViewModel::class.java)
    }
    private lateinit var mContext: Context
    private lateinit var navController: NavController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnterPhoneBinding.inflate(inflater, container, false)
        // Needs the binding inflated above and mContext from onAttach.
        applyColors()
        navController = findNavController()

        binding.buttonSendCode.setOnClickListener {
            // An empty or non-11-character entry does nothing: no request is sent and no message
            // is shown, so a 10-character number is silently ignored.
            if (binding.editeTextMobile.text.toString() != "") {
                if (binding.editeTextMobile.text.toString().length == 11) {
                    // Hiding the button blocks repeat taps until the observer sees a non-LOADING
                    // status.
                    showProgress(true)
                    viewModel.sendCode(binding.editeTextMobile.text.toString())
                }
            }
        }

        observerRequest()

        return binding.root
    }

    private fun observerRequest() {
        // Tied to the view lifecycle, so the observer goes away with the view and is added again
        // on each onCreateView.
        // A DONE already held when the view is created again belongs to an earlier send.
        var skipStaleDone = viewModel.statusSendCode.value == NetworkStatus.DONE
        viewModel.statusSendCode.observe(viewLifecycleOwner, { status ->
            if (status != NetworkStatus.LOADING) {
                showProgress(false)
            }
            if (skipStaleDone) {
                skipStaleDone = false
                if (status == NetworkStatus.DONE) return@observe
            }

            when (status) {
                NetworkStatus.DONE -> {
                    // Reads the flag from the last response body the ViewModel holds for this
                    // request.
                    val codeSent = viewModel.resultBodySendCode.value?.data?.codeSent!!
                    if (codeSent) {
                        navController.navigate(R.id.navigation_reset_password)
                    } else {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.there_is_a_problem_in_sending_code),
                            true, true
                        )
                    }
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }

                // These two codes show the server's own message from errorBodySendCode instead of
                // a fixed string.
                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {
                    val errorMessage = viewModel.errorBodySendCode.value?.message!!
                    ToastUtils.showToast(
                        mContext,
                        errorMessage,
                        true, true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }

                else -> {}
            }
        })

    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            // INVISIBLE keeps the button's space, so the spinner appears without shifting the
            // layout.
            binding.buttonSendCode.visibility = View.INVISIBLE
            binding.progressCircular.visibility = View.VISIBLE
        } else {
            binding.buttonSendCode.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // The stored accent is a color string parsed by Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse, such as a missing "#".
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.buttonSendCode.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        val textInput = binding.textInput
        textInput.setBoxStrokeColor(Color.parseColor(colorAccent))
        textInput.setHintTextColor(ColorStateList.valueOf(Color.parseColor(colorAccent)))
        binding.progressCircular.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }


}
