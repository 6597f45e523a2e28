/*
 * Moshi maps the JSON code_sent flag here; null when absent.
 */
package ir.ixsanex.model.output.send_code

import com.squareup.moshi.Json

data class Data(
    @Json(name = "code_sent")
    val codeSent: Boolean? = null
)
