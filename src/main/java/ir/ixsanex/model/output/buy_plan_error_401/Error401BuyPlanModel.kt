/*
 * Holds a single nullable message string under the key message.
 */
package ir.ixsanex.model.output.buy_plan_error_401

import com.squareup.moshi.Json

data class Error401BuyPlanModel(
    @Json(name = "message")
    val message: String? = null
)
