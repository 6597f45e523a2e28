/*
 * Upload result payload carrying the file_id and file_url, both nullable and null by default.
 */
package ir.ixsanex.model.output.upload

import com.squareup.moshi.Json

data class Data(
    @Json(name = "file_id")
    val fileId: Int? = null,
    @Json(name = "file_url")
    val fileUrl: String? = null
)
