/*
 * Top-level category with the same fields as Child; its childs list holds Child nodes, and it is
 * Parcelable via @Parcelize.
 */
package ir.ixsanex.model.output.post_category

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    @Json(name = "childs")
    val childs: MutableList<Child>? = null,
    @Json(name = "count")
    val count: Int? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null
) : Parcelable
