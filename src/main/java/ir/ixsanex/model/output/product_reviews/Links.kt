/*
 * Groups the link arrays found under the review's _links key; each list defaults to null when its
 * key is absent.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class Links(
    @Json(name = "collection")
    val collection: List<Collection>? = null,
    @Json(name = "reviewer")
    val reviewer: List<Reviewer>? = null,
    @Json(name = "self")
    val self: List<Self>? = null,
    @Json(name = "up")
    val up: List<Up>? = null
)
