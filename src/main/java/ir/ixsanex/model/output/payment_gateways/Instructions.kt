/*
 * Maps one settings entry's JSON object into eight nullable strings, such as id, label, type,
 * value and default.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

/**
 * Each property defaults to null, so a key missing from the JSON leaves that property null.
 */
data class Instructions(
    @Json(name = "default")
    val default: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "placeholder")
    val placeholder: String? = null,
    @Json(name = "tip")
    val tip: String? = null,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "value")
    val value: String? = null
)
