/*
 * Rating reply with untyped data and a numeric status.
 */
package ir.ixsanex.model.output.rating

import com.squareup.moshi.Json

data class RatingModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
