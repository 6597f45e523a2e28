/*
 * Shipping address, shaped like Billing without email and phone; Parcelable via @Parcelize and
 * used in customer, order and order-creation models. Each field defaults to null, so absent keys
 * stay null.
 */
package ir.ixsanex.model.output.customer

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Shipping(
    @Json(name = "address_1")
    val address1: String? = null,
    @Json(name = "address_2")
    val address2: String? = null,
    @Json(name = "city")
    val city: String? = null,
    @Json(name = "company")
    val company: String? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "postcode")
    val postcode: String? = null,
    @Json(name = "state")
    val state: String? = null
) : Parcelable
