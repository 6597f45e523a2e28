/*
 * Shows a bottom sheet where the user enters a withdrawal amount, card number, sheba and card
 * owner, and sends them to WithdrawalViewModel. Text watchers reformat input as it is typed: the
 * amount gets thousands separators and a spelled-out copy, and the card number is split into
 * groups of four. A tap on the button runs checkInputs, then shows the progress bar and calls
 * viewModel.withdrawal. observeRequest reacts to each status the view model emits by restoring the
 * button, showing a message, or dismissing the sheet on success.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal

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
import ir.ixsanex.databinding.BottomSheetWithdrawalBinding
import ir.ixsanex.helpers.NumberToWords
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatus.*
import java.math.BigDecimal

class BottomSheetWithdrawalFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to this fragment. It is created on first access, which happens when observeRequest
     * runs inside onCreateView.
     */
    private val viewModel: WithdrawalViewModel by lazy {
        ViewModelProvider(this).get(WithdrawalViewModel::class.java)
    }
    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetWithdrawalBinding
    /**
     * onAttach runs before onCreateView, so mContext is set before applyColors and any toast reads
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetWithdrawalBinding.inflate(inflater, container, false)

        textWatcher()
        applyColors()

        observeRequest()

        // Inputs go out only after checkInputs passes. The progress bar replaces the button until
        // observeRequest sees a status other than LOADING.
        binding.buttonChargingWallet.setOnClickListener {
            if (checkInputs()) {
                showProgressBar(true)
                // The amount has both separator kinds stripped, and the card number its spaces, so
                // the grouping added by the text watchers is not sent. Passing each through
                // BigDecimal normalises the digits, for example "0012" becomes "12". Sheba and
                // owner are sent exactly as typed.
                viewModel.withdrawal(
                    WithdrawalInputs(
                        BigDecimal(
                            binding.editeTextAmount.text.toString()
                                .replace(",", "")
                                .replace("٬", "")
                        ).toString(),
                        BigDecimal(binding.editeTextCartNumber.text.toString().replace(" ", "")).toString(),
                        binding.editeTextCartSheba.text.toString(),
                        binding.editeTextCartOwner.text.toString()
                    )
                )
            }
        }


        return binding.root
    }

    /**
     * Shows a toast for the first rule that fails and returns false. The order is: all four fields
     * filled, card length, sheba prefix, sheba length, then the checksum.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextAmount.text.toString().isNotEmpty() &&
            binding.editeTextCartNumber.text.toString().isNotEmpty() &&
            binding.editeTextCartOwner.text.toString().isNotEmpty() &&
            binding.editeTextCartSheba.text.toString().isNotEmpty()
        ) {
            // 22 is the spaced form built by the card watcher: 16 digits plus three double-space
            // gaps.
            if (binding.editeTextCartNumber.text.toString().length < 22) {
                ToastUtils.showToast(mContext, getString(R.string.card_number_not_valid), true, true)
                return false
            }
            // The prefix test ignores case, so "IR" and "ir" both pass.
            if (!binding.editeTextCartSheba.text.toString().startsWith("ir", true)) {
                ToastUtils.showToast(mContext, getString(R.string.card_sheba_must_start_with_IR), true, true)
                return false
            }
            if (binding.editeTextCartSheba.text.toString().length < 26) {
                ToastUtils.showToast(mContext, getString(R.string.card_sheba_number_not_valid), true, true)
                return false
            }
            // Runs last, after the length check.
            if (!checkCardValid(binding.editeTextCartNumber.text.toString())) {
                ToastUtils.showToast(mContext, getString(R.string.card_number_is_not_valid), true, true)
                return false
            }


            return true
        } else {
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs), true, true)
        }
        return false
    }

    private fun textWatcher() {
        // Keeps the amount field grouped with thousands separators and mirrors the value in words
        // into editeTextAlphabet. Because this watcher itself calls setText, it detaches before
        // editing and reattaches at the end, so its own edit does not re-enter it.
        binding.editeTextAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Text that is not numeric throws NumberFormatException inside BigDecimal. The
                // exception is only printed, and the words field keeps its previous text.
                if (p0.toString().trim() != "") {
                    try {
                        binding.editeTextAlphabet.setText(
                            getString(R.string.product_price,
                                NumberToWords().onWork(
                                    BigDecimal(
                                        p0.toString()
                                            .replace(",", "")
                                            .replace("٬", "")
                                    ),
                                    ""
                                )
                            )
                        )
                    } catch (e: NumberFormatException) {
                        println("not a number")
                    }
                    // Detached here so the setText below does not fire this watcher again.
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAlphabet.setText("")
                }
                // Grouping follows the default locale, which is why parsing strips both "," and
                // "٬". Typing "12345" yields "12,345" under a comma locale. A decimal such as
                // "1.5" fails toLong, and the text is left as typed.
                if (p0.toString().trim() != "") {
                    try {
                        binding.editeTextAmount.setText(
                            String.format(
                                "%,d",
                                binding.editeTextAmount.text.toString()
                                    .replace(",", "")
                                    .replace("٬", "")
                                    .toLong()
                            )
                        )
                    } catch (e: NumberFormatException) {
                        println("not a number")
                    }

                    // setText moves the cursor to the start, so it is put back at the end for
                    // continued typing.
                    binding.editeTextAmount.run { setSelection(text!!.length) }
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAmount.removeTextChangedListener(this)
                }
                // Reattached on every path, so the next user edit is handled again.
                binding.editeTextAmount.addTextChangedListener(this)
            }
        })
        // Inserts two spaces after each group of four digits as the user types, and removes the
        // leftover single space when one is deleted. The field count holds the text length after
        // the previous pass. A new length at or above it means typing, and a shorter one means
        // deletion. Parameters named count in the two empty methods shadow the field there.
        binding.editeTextCartNumber.addTextChangedListener(object : TextWatcher {
            // Variable to store the count
            var count = 0

            // Empty override method
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int,
            ) {
            }

            // Empty override method
            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int,
            ) {
            }


            // Override afterTextChanged method
            override fun afterTextChanged(editable: Editable?) {
                /* while typing, add a double space after
                   each group of four digits */
                var space = false
                // The setText here re-enters this watcher before count is updated. The nested pass
                // sees length 6 with no match and stores 6. Typing the 4th digit, for example,
                // goes from length 4 to "1234  " at length 6, and likewise 10→12 and 16→18.
                if (count <= binding.editeTextCartNumber.text.toString().length) {
                    if (binding.editeTextCartNumber.text.toString().length == 4
                        || binding.editeTextCartNumber.text.toString().length == 10
                        || binding.editeTextCartNumber.text.toString().length == 16
                    )
                    {
                        binding.editeTextCartNumber.setText("${binding.editeTextCartNumber.text}  ")
                        binding.editeTextCartNumber.run { setSelection(text!!.length) }
                        space = true
                    }
                }

                // For backspaces
                if (!space &&
                    count >= binding.editeTextCartNumber.text.toString().length
                ) {
                    // On deletion, at lengths 5, 11 and 17 the remaining trailing space is removed.
                    if (binding.editeTextCartNumber.text.toString().length == 5
                        || binding.editeTextCartNumber.text.toString().length == 11
                        || binding.editeTextCartNumber.text.toString().length == 17
                    ) {
                        // Deleting one of the two spaces leaves length 5, 11 or 17. Trimming the
                        // last character drops the other space too, for example "1234 " becomes
                        // "1234".
                        binding.editeTextCartNumber.setText(
                            binding
                                .editeTextCartNumber
                                .text.toString()
                                .substring(0, binding.editeTextCartNumber.text.toString().length - 1))
                        binding.editeTextCartNumber.run { setSelection(text!!.length) }
                    }
                }
                // Also set by the nested pass, but the outer pass stores the final length last.
                count = binding.editeTextCartNumber.text.toString().length
            }
        })
    }

    private fun observeRequest() {
        // Tied to this fragment's lifecycle, so no updates arrive after it is destroyed.
        viewModel.status.observe(this) { networkStatus ->

            if (networkStatus != NetworkStatus.LOADING) showProgressBar(false)

            // LOADING reaches the else branch and leaves the progress bar showing.
            when (networkStatus) {
                DONE -> {
                    ToastUtils.showToast(mContext, getString(R.string.your_withdrawal_seccessfuly_registred), false, true)
                    dismiss()
                }

                ERROR -> {
                    SnakBarUtils
                        .operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }
                SERVER_ERROR_401,
                SERVER_ERROR_400 -> {
                    // 400 and 401 show the server's message inline. showProgressBar(true) clears
                    // it on the next submit.
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }
                SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                }
                SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                }
                SERVER_ERROR -> {
                    ToastUtils.showToast(mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                }

                INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                else -> {}
            }
        }

    }

    /**
     * Swaps the button and the progress bar, so a second tap cannot happen while a request is
     * pending.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.textViewError.text = ""
            binding.buttonChargingWallet.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.buttonChargingWallet.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * Luhn checksum over the first 16 characters once spaces are removed. Any characters past 16
     * are ignored.
     */
    private fun checkCardValid(cardNumber: String): Boolean {
        var sum: Int = 0
        val format = cardNumber.replace(" ", "")
        val `res-arra`: CharArray = format.toCharArray()

        val two = 2
        val nine = 9
        // Even indices are doubled, and a doubled value above 9 has 9 subtracted. Take
        // "4111111111111111": the even indices give 8 plus seven 2s, which is 22, and the odd
        // indices give eight 1s, which is 8. The total is 30, so the number is valid.
        for (i in 0..15) {

            // Multiply value of even position
            if (i % two == 0) {

                var k: Int = `res-arra`[i].toString().toInt() * two

                /* If two digit then sum of the digit */
                if (k > nine)
                    // Subtracting 9 equals adding the two digits, so 7×2 = 14 gives 1+4 = 5.
                    k = k - nine

                sum += k
            } else {

                // Find sum of odd position
                sum += `res-arra`[i].toString().toInt()
            }
        }

        // Valid only when the total is a multiple of 10.
        return sum % 10 == 0
    }

    private fun applyColors() {
        // tint the button, inputs and progress bar with the accent color
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor turns the stored accent string into a color int. The same value tints
        // each box stroke, hint and the progress bar below.
        binding.buttonChargingWallet.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.textInputAmount.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputAmount.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputAmountAlphabet.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputAmountAlphabet.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputCartNumber.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputCartNumber.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputCartOwner.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputCartOwner.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputCartSheba.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputCartSheba.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
    }
}
