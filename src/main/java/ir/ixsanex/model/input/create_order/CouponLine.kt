/*
 * One coupon code in an order request, serialized under the key code.
 */
package ir.ixsanex.model.input.create_order

import com.squareup.moshi.Json

data class CouponLine(
    @Json(name = "code")
    val code: String
)
