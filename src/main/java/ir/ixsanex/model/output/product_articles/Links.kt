/*
 * A file string and its name, listed under a Lesson.
 */
package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

data class Links(
    @Json(name = "file")
    val file: String? = null,
    @Json(name = "name")
    val name: String? = null
)
