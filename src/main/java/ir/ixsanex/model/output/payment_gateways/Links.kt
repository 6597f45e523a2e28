/*
 * Groups a gateway's _links object into two lists: Collection and Self href wrappers.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

data class Links(
    @Json(name = "collection")
    val collection: List<Collection>? = null,
    @Json(name = "self")
    val self: List<Self>? = null
)
