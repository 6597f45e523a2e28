/*
 * One reviewer link, holding its href and embeddable flag, both nullable.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class Reviewer(
    @Json(name = "embeddable")
    val embeddable: Boolean? = null,
    @Json(name = "href")
    val href: String? = null
)
