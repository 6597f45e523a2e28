/*
 * Names a list of PaymentGatewaysModelItem entries as one type, matching a top-level JSON array.
 */
package ir.ixsanex.model.output.payment_gateways

class PaymentGatewaysModel : ArrayList<PaymentGatewaysModelItem>()
