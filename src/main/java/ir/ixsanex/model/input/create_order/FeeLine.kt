/*
 * One fee in an order request, with amount, name and total as strings.
 */
package ir.ixsanex.model.input.create_order

import com.squareup.moshi.Json

data class FeeLine(
    @Json(name = "amount")
    val amount: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "total")
    val total: String
)
