package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

/**
 * One article section: image, title and text, plus its Lesson list.
 */
data class Item(
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "lessons")
    val lessons: List<Lesson>? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "title")
    val title: String? = null
)
