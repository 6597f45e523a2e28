/*
 * Moshi-parsed body of a stats response: balance, income and withdrawal totals, activity counts,
 * profile fill, verification flag and chart points. Every field is nullable with a null default,
 * so absent keys stay null.
 */
package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

data class Data(

	@Json(name = "balance")
	val balance: Int? = null,

	@Json(name = "chart_data")
	val chartData: List<ChartData>? = null,

	@Json(name = "last_withdrawal")
	val lastWithdrawal: Int? = null,

	@Json(name = "posts_cnt")
	val postsCnt: String? = null,

	@Json(name = "products_cnt")
	val productsCnt: String? = null,

	@Json(name = "profile_fill")
	val profileFill: Int? = null,

	@Json(name = "sales_cnt")
	val salesCnt: Int? = null,

	@Json(name = "subsets_cnt")
	val subsetsCnt: String? = null,

	@Json(name = "total_income")
	val totalIncome: Int? = null,

	@Json(name = "total_withdrawal")
	val totalWithdrawal: Int? = null,

	@Json(name = "verify_status")
	val verifyStatus : Boolean? = null
)
