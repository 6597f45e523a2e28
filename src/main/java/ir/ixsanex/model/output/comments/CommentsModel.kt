/*
 * Comments response: numeric status plus Data wrapping the comment items.
 */
package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

data class CommentsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
