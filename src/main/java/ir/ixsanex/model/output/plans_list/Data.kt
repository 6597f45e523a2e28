/*
 * Wraps the list of Plan entries under the key plans.
 */
package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

data class Data(
    @Json(name = "plans")
    val plans: List<Plan>? = null
)
