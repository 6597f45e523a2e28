/*
 * Order creation request body; @Json sets each snake_case key. Billing and Shipping come from the
 * customer response models. Lists and addresses may be null; payment method, its title and setPaid
 * are required; shipping lines stay untyped.
 */
package ir.ixsanex.model.input.create_order

import com.squareup.moshi.Json
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping

data class CreateOrderInput(
    @Json(name = "billing")
    val billing: Billing?,
    @Json(name = "coupon_lines")
    val couponLines: List<CouponLine>?,
    @Json(name = "fee_lines")
    val feeLines: List<FeeLine>?,
    @Json(name = "line_items")
    val lineItems: List<LineItem>?,
    @Json(name = "meta_data")
    val metaData: List<MetaData>?,
    @Json(name = "payment_method")
    val paymentMethod: String,
    @Json(name = "payment_method_title")
    val paymentMethodTitle: String,
    @Json(name = "set_paid")
    val setPaid: Boolean,
    @Json(name = "shipping")
    val shipping: Shipping?,
    @Json(name = "shipping_lines")
    val shippingLines: List<Any>?
)
