/*
 * Bundles the login email, password, names and username with nested billing and shipping
 * addresses, all of them nullable.
 */
package ir.ixsanex.model.input.register_postal_address_inputs

data class RegisterPostalAddressInput(
    val email: String?,
    val password: String?,
    val first_name: String?,
    val last_name: String?,
    val billing: BillingInput?,
    val shipping: ShippingInput?,
    val username: String?
)
