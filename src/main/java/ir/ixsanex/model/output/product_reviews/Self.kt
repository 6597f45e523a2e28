/*
 * Holds the href of the review's self link, defaulting to null.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class Self(
    @Json(name = "href")
    val href: String? = null
)
