/*
 * One comment: avatar, text, name, a list of labels, and id and parent both carried as strings.
 * All default to null.
 */
package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

data class Item(
    @Json(name = "avatar")
    val avatar: String? = null,
    @Json(name = "comment")
    val comment: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "label")
    val label: List<String>? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "parent")
    val parent: String? = null
)
