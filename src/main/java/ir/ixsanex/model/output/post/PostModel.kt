/*
 * Post list response wrapping a numeric status and a page.
 */
package ir.ixsanex.model.output.post

import com.squareup.moshi.Json

data class PostModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
