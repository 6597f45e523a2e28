/*
 * Shows the signed-in customer's billing and shipping addresses in a bottom sheet dialog that
 * opens expanded to the activity's height. When the view is created, it tints the controls with
 * the stored accent color, requests the customer whose id is saved under USER_ID, and starts
 * observing the request status. DONE fills the two address cards from the view model's result
 * body. Error statuses show the no-connection layout, whose retry button repeats the request. The
 * add and edit buttons open BottomSheetRegisterPostalAddressFragment with this fragment, a
 * RefreshData, and refreshData reloads the customer.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetCustomerAddressBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.customer.CustomerModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel

class BottomSheetCustomerAddressFragment() : BottomSheetDialogFragment(),
    RefreshData {

    private lateinit var binding: BottomSheetCustomerAddressBinding
    /**
     * Assigned in onAttach, which runs before onCreateView, so every later use of it already has a
     * value.
     */
    private lateinit var mContext: Context

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access, which
     * is the getCustomer call in onCreateView.
     */
    private val viewModel: CustomerAddressViewModel by lazy {
        ViewModelProvider(this)[CustomerAddressViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // full screen height
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // Runs only once the dialog is shown, after onCreateView has returned; the non-null
            // assertion below throws if the dialog has no design_bottom_sheet view.
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state =
                BottomSheetBehavior.STATE_EXPANDED
            // Uses the decor view's measured height; when the activity, window or decor view is
            // null, the sheet height is set to 0.
            val screenHeight: Int? =
                activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = screenHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // The binding must be inflated before applyColors, observeRequest and setData touch its
        // views.
        binding = BottomSheetCustomerAddressBinding.inflate(inflater, container, false)
        applyColors()
        // The request is started before the observer is attached; the observer then receives
        // status values as the LiveData emits them.
        viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        // Each status passes through two checks: the first controls the progress bar and the
        // second picks the result view.
        viewModel.status.observe(this) { status ->
            when (status) {
                // LOADING keeps the progress bar as it is, and every other status hides it.
                NetworkStatus.LOADING -> {
                }
                else -> {
                    showProgressBar(false)
                }
            }

            when (status) {
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext, getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                // Unlike the other failures, an internet error shows the no-connection layout
                // without a toast.
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                NetworkStatus.DONE -> {
                    setData()
                }
                else -> {}
            }

        }
    }

    // An address with any empty field is hidden and the "new address" button is shown instead
    @SuppressLint("SetTextI18n")
    private fun setData() {
        // A null result body makes every field below null. A null value is not equal to "", so a
        // null field still counts as filled.
        val customerResult = (viewModel.resultBody.value as CustomerModel?)
        val billingAddress1 = customerResult?.billing?.address1
        val billingAddress2 = customerResult?.billing?.city
        val billingAddress3 = customerResult?.billing?.state
        val billingTel = customerResult?.billing?.phone
        val billingCode = customerResult?.billing?.postcode
        // Only address1 and city are displayed. State, phone and postcode only decide visibility.
        // For example, address1 "12 Park Rd" and city "Shiraz" give the text "12 Park Rd\nShiraz",
        // while a postcode of "" hides the card and shows the add button instead.
        if (
            billingAddress1 == "" ||
            billingAddress2 == "" ||
            billingAddress3 == "" ||
            billingTel == "" ||
            billingCode == ""
        ) {
            binding.billingAddress.cardViewAddress.visibility = View.GONE
            binding.fabNewBillingAddress.visibility = View.VISIBLE
        } else {
            binding.billingAddress.cardViewAddress.visibility = View.VISIBLE
            binding.fabNewBillingAddress.visibility = View.GONE
            binding.billingAddress.textViewPostalAddress.text =
                "$billingAddress1\n$billingAddress2"
        }

        // The shipping check has no phone field, unlike the billing check.
        val postalAddress1 = customerResult?.shipping?.address1
        val postalAddress2 = customerResult?.shipping?.city
        val postalAddress3 = customerResult?.shipping?.state
        val postalCode = customerResult?.shipping?.postcode
        if (
            postalAddress1 == ""
            || postalAddress2 == ""
            || postalAddress3 == ""
            || postalCode == ""
        ) {
            binding.postalAddress.cardViewAddress.visibility = View.GONE
            binding.fabNewPostalAddress.visibility = View.VISIBLE
        } else {
            binding.postalAddress.cardViewAddress.visibility = View.VISIBLE
            binding.fabNewPostalAddress.visibility = View.GONE
            binding.postalAddress.textViewPostalAddress.text =
                "$postalAddress1\n$postalAddress2"
        }

        // setData runs on every DONE status, and setOnClickListener replaces any earlier listener,
        // so the listeners do not pile up. The billing buttons pass true and the shipping buttons
        // pass false. Each click re-reads resultBody, and its casts and non-null assertions throw
        // if the body, billing or shipping is null at that moment.
        binding.fabNewBillingAddress.setOnClickListener {
            BottomSheetRegisterPostalAddressFragment.newInstance(
                true,
                (viewModel.resultBody.value as CustomerModel).billing!!,
                (viewModel.resultBody.value as CustomerModel).shipping!!,
                this
            )
                .show(childFragmentManager, "Register_Address")
        }

        binding.fabNewPostalAddress.setOnClickListener {
            BottomSheetRegisterPostalAddressFragment.newInstance(
                false,
                (viewModel.resultBody.value as CustomerModel).billing!!,
                (viewModel.resultBody.value as CustomerModel).shipping!!,
                this
            )
                .show(childFragmentManager, "Register_Address")
        }

        binding.billingAddress.fabEditPostalAddress.setOnClickListener {
            BottomSheetRegisterPostalAddressFragment.newInstance(
                true,
                (viewModel.resultBody.value as CustomerModel).billing!!,
                (viewModel.resultBody.value as CustomerModel).shipping!!,
                this
            )
                .show(childFragmentManager, "Register_Address")
        }

        binding.postalAddress.fabEditPostalAddress.setOnClickListener {
            BottomSheetRegisterPostalAddressFragment.newInstance(
                false,
                (viewModel.resultBody.value as CustomerModel).billing!!,
                (viewModel.resultBody.value as CustomerModel).shipping!!,
                this
            )
                .show(childFragmentManager, "Register_Address")
        }
        // The content becomes visible only after both cards and all listeners have been set up.
        binding.content.visibility = View.VISIBLE
    }

    /**
     * This method hides the progress bar and the content before showing the error layout, so only
     * the error layout is visible.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.content.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Retry shows the progress bar, which also hides this layout, and then reissues the same
        // request; the observer handles the new status.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))

        }
    }

    /**
     * true hides the content and both error layouts. false only makes the progress bar INVISIBLE,
     * which keeps its layout space, and changes nothing else.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.content.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun applyColors() {
        // Color.parseColor throws on a string it cannot parse, so COLOR_ACCENT must hold a valid
        // color string such as "#RRGGBB".
        val themeColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.fabNewBillingAddress.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.fabNewPostalAddress.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(themeColor))
    }

    /**
     * The same path as retry: show the progress bar, then request the customer again so that
     * setData redraws the cards when the status becomes DONE.
     */
    override fun refreshData() {
        showProgressBar(true)
        viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))

    }
}
