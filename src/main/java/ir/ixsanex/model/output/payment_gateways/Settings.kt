/*
 * Pairs a gateway's Instructions object with its Title value, both read from the settings object.
 */
package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

data class Settings(
    @Json(name = "instructions")
    val instructions: Instructions? = null,
    @Json(name = "title")
    val title: Title? = null
)
