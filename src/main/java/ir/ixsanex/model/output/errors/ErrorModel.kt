/*
 * Error body with a single nullable message under the key message.
 */
package ir.ixsanex.model.output.errors

import com.squareup.moshi.Json

data class ErrorModel(
    @Json(name = "message")
    val message: String? = null
)
