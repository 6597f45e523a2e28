/*
 * Order reply that carries only its status string.
 */
package ir.ixsanex.model.output.order

import com.squareup.moshi.Json

data class OrderModel(
    @Json(name = "status")
    val status: String? = null
)
