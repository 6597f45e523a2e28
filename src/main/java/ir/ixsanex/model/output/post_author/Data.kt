/*
 * Author name and avatar string for a post.
 */
package ir.ixsanex.model.output.post_author

import com.squareup.moshi.Json

data class Data(
    @Json(name = "author_name")
    val authorName: String? = null,
    @Json(name = "author_avatar")
    val authorAvatar: String? = null
)
