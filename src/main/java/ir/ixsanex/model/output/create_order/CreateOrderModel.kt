/*
 * Order creation reply: numeric id, order key, and the total as a string.
 */
package ir.ixsanex.model.output.create_order

import com.squareup.moshi.Json

data class CreateOrderModel(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "total")
    val total: String? = null
)
