/*
 * Plan history response wrapping a status and a page of items.
 */
package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

data class PlansHistoryModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
