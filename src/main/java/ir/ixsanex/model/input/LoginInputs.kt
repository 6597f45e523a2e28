/*
 * Holds two immutable strings, and equality compares login and pass together as one value.
 */
package ir.ixsanex.model.input

data class LoginInputs(
    val login: String,
    val pass : String
)
