/*
 * Response to adding a bookmark: an untyped data payload and a numeric status.
 */
package ir.ixsanex.model.output.add_to_bookmark

import com.squareup.moshi.Json

data class AddToBookmarkModel(
    @Json(name = "data")
    val `data`: Any? = null,
    @Json(name = "status")
    val status: Int? = null
)
