/*
 * One ordered product, given by id and quantity, in an order request.
 */
package ir.ixsanex.model.input.create_order

import com.squareup.moshi.Json

data class LineItem(
    @Json(name = "product_id")
    val productId: Int,
    @Json(name = "quantity")
    val quantity: Int
)
