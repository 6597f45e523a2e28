/*
 * One order from an orders list. Billing and Shipping reuse the customer models; fee and line
 * items stay untyped lists of Any, and number, total and the creation date are kept as strings.
 * Each field defaults to null.
 */
package ir.ixsanex.model.output.orders

import com.squareup.moshi.Json
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping

data class OrdersModelItem(
    @Json(name = "billing")
    val billing: Billing? = null,
    @Json(name = "date_created")
    val dateCreated: String? = null,
    @Json(name = "fee_lines")
    val feeLines: List<Any>? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "line_items")
    val lineItems: List<Any>? = null,
    @Json(name = "number")
    val number: String? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "shipping")
    val shipping: Shipping? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "total")
    val total: String? = null
)
