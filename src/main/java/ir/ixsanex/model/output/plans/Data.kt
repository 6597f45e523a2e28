/*
 * Plans payload: active plans as a list of strings, plus the Plan list.
 */
package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

data class Data(
    @Json(name = "active_plans")
    val activePlans: List<String>? = null,
    @Json(name = "plans")
    val plans: List<Plan>? = null
)
