/*
 * One downloadable item: product and download names, the nested File, and expiry and remaining
 * downloads, both kept as strings.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class DownloadsModelItem(
    @Json(name = "access_expires")
    val accessExpires: String? = null,
    @Json(name = "download_name")
    val downloadName: String? = null,
    @Json(name = "downloads_remaining")
    val downloadsRemaining: String? = null,
    @Json(name = "file")
    val `file`: File? = null,
    @Json(name = "product_name")
    val productName: String? = null
)
