/*
 * Parcelable product height, length and width, each kept as a string rather than a number.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Dimensions(

	@Json(name = "height")
	val height: String? = null,

	@Json(name = "length")
	val length: String? = null,

	@Json(name = "width")
	val width: String? = null
) : Parcelable
