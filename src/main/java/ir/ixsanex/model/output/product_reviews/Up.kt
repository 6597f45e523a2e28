/*
 * Holds the href of the up link from _links, defaulting to null.
 */
package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

data class Up(
    @Json(name = "href")
    val href: String? = null
)
