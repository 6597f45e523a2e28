/*
 * Category response with a mutable list of top-level Data nodes and a status.
 */
package ir.ixsanex.model.output.post_category

import com.squareup.moshi.Json

data class PostCategoryModel(
    @Json(name = "data")
    val `data`: MutableList<Data>? = null,
    @Json(name = "status")
    val status: Int? = null
)
