/*
 * Describes one payment gateway read from JSON: text fields, an enabled flag, an order number, a
 * list of supported method strings, nested Settings and the _links object.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

/**
 * Kotlin names differ from the JSON keys in four places: links reads _links, and the camelCase
 * method properties read snake_case keys.
 */
data class PaymentGatewaysModelItem(
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "enabled")
    val enabled: Boolean? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "_links")
    val links: Links? = null,
    @Json(name = "method_description")
    val methodDescription: String? = null,
    @Json(name = "method_supports")
    val methodSupports: List<String>? = null,
    @Json(name = "method_title")
    val methodTitle: String? = null,
    @Json(name = "order")
    val order: Int? = null,
    @Json(name = "settings")
    val settings: Settings? = null,
    @Json(name = "title")
    val title: String? = null
)
