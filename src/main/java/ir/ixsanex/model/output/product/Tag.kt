/*
 * Carries a tag's id, name and slug from JSON, each null when absent, as a Parcelable.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(

	@Json(name = "id")
	val id: Int? = null,

	@Json(name = "name")
	val name: String? = null,

	@Json(name = "slug")
	val slug: String? = null
) : Parcelable
