/*
 * Holds the profile fields as plain strings in one immutable data class.
 */
package ir.ixsanex.model.input

/**
 * All thirteen fields are non-null Strings with no defaults, so each must be given.
 */
data class SaveProfileInputs(
    val fname: String,
    val lname: String,
    val email: String,
    val mobile: String,
    val bio: String,
    val avatar: String,
    val cover: String,
    val state: String,
    val twitter: String,
    val aparat: String,
    val telegram: String,
    val instagram: String,
    val youtube: String,
)
