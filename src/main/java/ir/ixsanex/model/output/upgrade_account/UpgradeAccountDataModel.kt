/*
 * Moshi maps the upgrade-account response onto these classes: an integer status plus a nested
 * record holding the user's submitted personal details, document file references and review
 * fields.
 */
package ir.ixsanex.model.output.upgrade_account

import com.squareup.moshi.Json

/**
 * Every property has a default, so a no-argument instance has an empty Data and status 0, and the
 * nullable types also accept an explicit JSON null.
 */
data class UpgradeAccountDataModel(
    @Json(name = "data")
    val `data`: Data? = Data(),
    @Json(name = "status")
    val status: Int? = 0
) {
    data class Data(
        @Json(name = "address")
        val address: String? = "",
        @Json(name = "birth")
        val birth: String? = "",
        @Json(name = "fname")
        val fname: String? = "",
        @Json(name = "gender")
        val gender: String? = "",
        @Json(name = "lname")
        val lname: String? = "",
        @Json(name = "melli")
        val melli: String? = "",
        @Json(name = "melli_file")
        val melliFile: String? = "",
        @Json(name = "phone")
        val phone: String? = "",
        @Json(name = "postal")
        val postal: String? = "",
        @Json(name = "reject")
        val reject: String? = "",
        @Json(name = "shena_file")
        val shenaFile: String? = "",
        @Json(name = "status")
        val status: String? = ""
    )
}
