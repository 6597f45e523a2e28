/*
 * Plans list response wrapping a numeric status and Data.
 */
package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

data class PlansListModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
