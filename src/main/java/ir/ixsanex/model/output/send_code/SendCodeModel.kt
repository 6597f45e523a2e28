/*
 * Moshi response envelope pairing the data payload with a numeric status, both nullable.
 */
package ir.ixsanex.model.output.send_code

import com.squareup.moshi.Json

data class SendCodeModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
