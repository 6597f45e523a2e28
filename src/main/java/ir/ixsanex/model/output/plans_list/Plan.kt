/*
 * One listed plan with an active flag, id, name, text and time; price arrives as a String here.
 */
package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

data class Plan(
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "price")
    val price: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "time")
    val time: Int? = null
)
