/*
 * Contacts response: numeric status and a list of Data entries, not a single object.
 */
package ir.ixsanex.model.output.contacts

import com.squareup.moshi.Json

data class ContactModel(
    @Json(name = "data")
    val `data`: List<Data>? = null,
    @Json(name = "status")
    val status: Int? = null
)
