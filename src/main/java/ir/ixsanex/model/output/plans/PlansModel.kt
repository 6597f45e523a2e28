/*
 * Plans response wrapping a numeric status and the plans Data.
 */
package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

data class PlansModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
