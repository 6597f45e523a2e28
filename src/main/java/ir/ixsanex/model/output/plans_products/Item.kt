/*
 * One product entry with only an id and an image string.
 */
package ir.ixsanex.model.output.plans_products

import com.squareup.moshi.Json

data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "image")
    val image: String? = null
)
