/*
 * Holds one bookmarked product, with Moshi mapping the JSON keys image, post_id, price and title
 * onto its properties.
 */
package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a Product can be built from any subset of
 * values.
 */
data class Product(
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "post_id")
    val postId: Int? = null,
    @Json(name = "price")
    val price: String? = null,
    @Json(name = "title")
    val title: String? = null
)
