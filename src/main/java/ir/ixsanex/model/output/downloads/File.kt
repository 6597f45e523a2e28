/*
 * Nested file entry of a download, with its file and name strings.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class File(
    @Json(name = "file")
    val `file`: String? = null,
    @Json(name = "name")
    val name: String? = null
)
