/*
 * Avatar URLs under the JSON keys 24, 48 and 96, which the Kotlin names prefix with x.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class ReviewerAvatarUrls(
    @Json(name = "24")
    val x24: String? = null,
    @Json(name = "48")
    val x48: String? = null,
    @Json(name = "96")
    val x96: String? = null
)
