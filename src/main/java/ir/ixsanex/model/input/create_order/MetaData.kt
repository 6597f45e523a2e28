/*
 * One key and string value pair attached to an order request.
 */
package ir.ixsanex.model.input.create_order

import com.squareup.moshi.Json

data class MetaData(
    @Json(name = "key")
    val key: String,
    @Json(name = "value")
    val value: String
)
