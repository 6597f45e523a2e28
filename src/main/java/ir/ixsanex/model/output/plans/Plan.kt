/*
 * One plan; count, id, price and time are integers, unlike the String price in the plans_list
 * Plan.
 */
package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

data class Plan(
    @Json(name = "count")
    val count: Int? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "price")
    val price: Int? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "time")
    val time: Int? = null
)
