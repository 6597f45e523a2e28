/*
 * Wraps one immutable count value, which is stored as a string rather than a number.
 */
package ir.ixsanex.model.input

data class GetTicketsInputs(
    val count: String
)
