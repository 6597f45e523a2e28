/*
 * Nested plan details, carrying only the plan name.
 */
package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

data class PlanData(
    @Json(name = "name")
    val name: String? = null
)
