/*
 * Transactions response wrapping a numeric status and a page.
 */
package ir.ixsanex.model.output.transactions

import com.squareup.moshi.Json

data class TransactionsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
