/*
 * One plan history entry: date, id, nested PlanData, and a statusFa string.
 */
package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

data class Item(
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "plan_data")
    val planData: PlanData? = null,
    @Json(name = "status_fa")
    val statusFa: String? = null
)
