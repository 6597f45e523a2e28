/*
 * Access-check response: a status plus Data with access and purchased flags.
 */
package ir.ixsanex.model.output.check_user_access

import com.squareup.moshi.Json

data class CheckUserAccessModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
