/*
 * One chart point of in and out values per time, all optional.
 */
package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

data class ChartData(

	@Json(name = "in")
	val inX: Int? = null,

	@Json(name = "out")
	val out: Int? = null,

	@Json(name = "time")
	val time: Int? = null
)
