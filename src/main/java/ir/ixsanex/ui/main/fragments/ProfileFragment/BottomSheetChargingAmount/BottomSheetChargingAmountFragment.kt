/*
 * A bottom sheet where the user enters a wallet top-up amount and is then sent either to checkout
 * or to finish their profile. While typing, the amount field is regrouped with thousands
 * separators and a words rendering is written into a second field. Pressing the button shows the
 * spinner, sets awaitingCustomer and asks CustomerAddressViewModel for the customer by the stored
 * user id. The status observer hides the spinner when loading ends, maps each error status to a
 * toast, and acts on DONE only while awaitingCustomer is set. That flag is saved and restored
 * across recreation.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetChargingAmountBinding
import ir.ixsanex.helpers.NumberToWords
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import java.math.BigDecimal

class BottomSheetChargingAmountFragment : BottomSheetDialogFragment() {

    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetChargingAmountBinding
    /**
     * Set on click and cleared on the first DONE that follows, so a DONE that did not come from
     * this sheet's own request is ignored and checkout is not opened twice.
     */
    private var awaitingCustomer = false
    /**
     * Lazily created, so the first access must come after the fragment is attached; the ViewModel
     * is scoped to this fragment rather than the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[CustomerAddressViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs, toasts and starting the checkout activity; onCreateView relies on it
        // already being set, because applyColors reads Prefs through it.
        this.mContext = context
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("AWAITING_CUSTOMER", awaitingCustomer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            BottomSheetChargingAmountBinding.inflate(inflater, container, false)

        // Runs only after inflation, because it tints views held by the binding.
        applyColors()

        textWatcher()

        // Restored before observeRequest, so a status delivered as soon as the observer attaches
        // already sees whether a request was pending.
        awaitingCustomer = savedInstanceState?.getBoolean("AWAITING_CUSTOMER") ?: false
        observeRequest()

        binding.buttonChargingWallet.setOnClickListener {
            showProgressBar(true)
            awaitingCustomer = true
            // The id comes from Prefs under "USER_ID"; the result arrives later through the status
            // observer, not from this call.
            viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
        }

        return binding.root
    }

    private fun observeRequest() {
        viewModel.status.observe(this) {
            // Every status other than LOADING, errors included, brings the button back, so the
            // user can retry.
            if (it != NetworkStatus.LOADING)
                showProgressBar(false)

            when (it) {
                NetworkStatus.DONE -> {
                    // Returns from the observer lambda only, which skips handling for a DONE with
                    // no pending request.
                    if (!awaitingCustomer) return@observe
                    awaitingCustomer = false
                    val customerItem = viewModel.resultBody.value
                    // An empty billing email is treated as an unfinished profile: the address
                    // sheet opens prefilled with the billing and shipping data instead of
                    // checkout.
                    if (customerItem?.billing?.email == "") {

                        val fragment: BottomSheetRegisterPostalAddressFragment =
                            BottomSheetRegisterPostalAddressFragment.newInstance(
                                true,
                                customerItem?.billing!!,
                                customerItem.shipping!!,
                                null
                            )
                        fragment.show(childFragmentManager, "Register_Address")

                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.please_finish_your_profile_info),
                            true,
                            true
                        )

                    } else {
                        // Both the ASCII comma and the Arabic thousands separator are stripped,
                        // because the grouping character depends on the locale. For example,
                        // "1,250,000" becomes "1250000".
                        val price =
                            binding.editeTextAmount.text.toString().replace(",", "")
                                .replace("٬", "")
                        // Starts checkout as a wallet charge rather than an order, with order id 0
                        // and the same stripped amount as both total and discount price.
                        FinalizePurchaseActivity().start(
                            mContext,
                            isOrder = false,
                            orderId = 0,
                            "",
                            isChargingWallet = true,
                            totalPrice = price,
                            discountPrice = price,
                            customerItem?.billing!!,
                            customerItem.shipping!!
                        )
                    }
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true,
                        true
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }

                else -> {}
            }
        }
    }

    /**
     * True hides the button and shows the spinner; false hides the spinner and shows the
     * button again.
     */
    private fun showProgressBar(state: Boolean) {
        if (state) {
            binding.buttonChargingWallet.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
            binding.buttonChargingWallet.visibility = View.VISIBLE
        }
    }

    private fun textWatcher() {
        binding.editeTextAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Rewrites the field it listens to, so it detaches itself before calling setText on
            // the amount and reattaches at the end; otherwise each reformat would fire the
            // listener again.
            override fun afterTextChanged(s: Editable?) {
                val isBlank: Boolean = s.toString().trim() == ""
                if (!isBlank) {
                    // BigDecimal throws NumberFormatException on non-numeric text; in that case
                    // only a line is printed and the words field keeps its previous text.
                    try {
                        val converter = NumberToWords()
                        binding.editeTextAlphabet.setText(
                            getString(
                                R.string.product_price,
                                converter.onWork(
                                    BigDecimal(
                                        s.toString().replace(",", "").replace("٬", "")
                                    ), ""
                                )
                            )
                        )
                    } catch (e: NumberFormatException) {
                        println("not a number")
                    }
                    // Removed before the reformatting setText below, which would otherwise call
                    // back into this listener.
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAlphabet.setText("")
                }
                if (s.toString().trim() != "") {
                    // Re-reads the field and strips separators again. toLongOrNull gives null for
                    // text that is not an integer or is out of Long range, and the text is then
                    // left unformatted.
                    val amount = binding.editeTextAmount.text.toString().replace(",", "")
                        .replace("٬", "").toLongOrNull()
                    if (amount != null)
                        // For example, typing "12500" becomes "12,500". %,d uses the default
                        // locale's grouping separator, which is why both separators are stripped
                        // on input.
                        binding.editeTextAmount.setText(String.format("%,d", amount))
                    val interval = binding.editeTextAmount.text!!.length
                    // Reformatting changes the text length, so the cursor is moved to the end to
                    // keep typing natural.
                    binding.editeTextAmount.setSelection(interval)
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAmount.removeTextChangedListener(this)
                }
                binding.editeTextAmount.addTextChangedListener(this)
            }
        })
    }

    private fun applyColors() {
        // Reads the accent color string from Prefs. Color.parseColor expects a form such as
        // "#RRGGBB" and throws IllegalArgumentException otherwise.
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.buttonChargingWallet.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color))
        // The spinner gets the same accent tint as the button it replaces while loading.
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))
    }

}
