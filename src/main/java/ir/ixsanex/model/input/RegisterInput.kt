/*
 * Holds three immutable strings; equality and hashing cover uname, mobile and pass together.
 */
package ir.ixsanex.model.input

data class RegisterInput(
    val uname: String,
    val mobile: String,
    val pass : String
)
