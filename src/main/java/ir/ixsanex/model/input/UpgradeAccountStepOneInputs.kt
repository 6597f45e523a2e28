/*
 * Holds first-step personal details, all Strings except the integer role.
 */
package ir.ixsanex.model.input

/**
 * Every property is private, so callers cannot read them, though the generated toString, equals
 * and hashCode still use them.
 */
data class UpgradeAccountStepOneInputs(
    private val fname: String,
    private val lname: String,
    private val gender: String,
    private val melli: String,
    private val address: String,
    private val phone: String,
    private val postal: String,
    private val role: Int,
    private val birth: String,
)
