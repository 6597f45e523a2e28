/*
 * Response to buying a plan: untyped data and a numeric status.
 */
package ir.ixsanex.model.output.buy_new_plan

import com.squareup.moshi.Json

data class BuyNewPlanModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
