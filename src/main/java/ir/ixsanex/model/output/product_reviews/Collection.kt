/*
 * Carries one collection link's href from JSON, defaulting to null.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class Collection(
    @Json(name = "href")
    val href: String? = null
)
