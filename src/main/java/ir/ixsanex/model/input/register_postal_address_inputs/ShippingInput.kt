/*
 * Holds a shipping address as nullable strings; unlike BillingInput, it has no email or phone
 * field.
 */
package ir.ixsanex.model.input.register_postal_address_inputs

data class ShippingInput(
    val address_1: String?,
    val address_2: String?,
    val city: String?,
    val company: String?,
    val country: String?,
    val first_name: String?,
    val last_name: String?,
    val postcode: String?,
    val state: String?
)
