/*
 * Holds withdrawal request fields as strings: amount, card, sheba and owner.
 */
package ir.ixsanex.model.input

data class WithdrawalInputs(
    val amount: String,
    val card: String,
    val sheba: String,
    val owner: String
)
