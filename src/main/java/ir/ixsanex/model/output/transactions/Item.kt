/*
 * One transaction row; every field, including amount, date, time and id, is a nullable string,
 * with track and typeFa alongside status and text.
 */
package ir.ixsanex.model.output.transactions

import com.squareup.moshi.Json

data class Item(
    @Json(name = "amount")
    val amount: String? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "track")
    val track: String? = null,
    @Json(name = "type_fa")
    val typeFa: String? = null
)
