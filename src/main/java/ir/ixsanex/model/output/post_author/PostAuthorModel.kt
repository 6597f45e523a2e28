/*
 * Author response wrapping a numeric status and Data.
 */
package ir.ixsanex.model.output.post_author

import com.squareup.moshi.Json

data class PostAuthorModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
