/*
 * One review read from JSON. Every field is nullable and defaults to null, dates stay raw strings,
 * and links and avatar URLs are nested objects.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

/**
 * Data-class equality and hashCode cover all twelve fields, and ProductReviewsModel's remove,
 * indexOf and contains rely on them.
 */
data class ProductReviewsModelItem (
    @Json(name = "date_created")
    val dateCreated: String? = null,
    @Json(name = "date_created_gmt")
    val dateCreatedGmt: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "_links")
    val links: Links? = null,
    @Json(name = "product_id")
    val productId: Int? = null,
    @Json(name = "rating")
    val rating: Int? = null,
    @Json(name = "review")
    val review: String? = null,
    @Json(name = "reviewer")
    val reviewer: String? = null,
    @Json(name = "reviewer_avatar_urls")
    val reviewerAvatarUrls: ReviewerAvatarUrls? = null,
    @Json(name = "reviewer_email")
    val reviewerEmail: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "verified")
    val verified: Boolean? = null
)
