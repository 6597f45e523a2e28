/*
 * One contact entry with a post id, a title and a numeric vendor.
 */
package ir.ixsanex.model.output.contacts

import com.squareup.moshi.Json

data class Data(
    @Json(name = "post_id")
    val postId: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "vendor")
    val vendor: Int? = null
)
