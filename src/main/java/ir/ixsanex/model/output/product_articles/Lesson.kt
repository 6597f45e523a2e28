/*
 * One lesson with a title, text, an access flag and a list of file Links.
 */
package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

data class Lesson(
    @Json(name = "access")
    val access: Boolean? = null,
    @Json(name = "link")
    val link: List<Links>? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "title")
    val title: String? = null
)
