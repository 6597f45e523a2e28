/*
 * Two nullable flags, access and purchased, each null when its key is missing or null.
 */
package ir.ixsanex.model.output.check_user_access

import com.squareup.moshi.Json

data class Data(
    @Json(name = "access")
    val access: Boolean? = null,
    @Json(name = "purchased")
    val purchased: Boolean? = null
)
