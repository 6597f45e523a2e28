/*
 * Top-level stats response: a status code wrapping the nullable Data payload.
 */
package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

data class StatsModel(

	@Json(name = "data")
	val data: Data? = null,

	@Json(name = "status")
	val status: Int? = null
)
