/*
 * Wraps an upload response: an integer status plus the Data record with file id and URL, both null
 * by default.
 */
package ir.ixsanex.model.output.upload

import com.squareup.moshi.Json

data class UploadModel(
    @Json(name = "data")
    val data: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
