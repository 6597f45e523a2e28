/*
 * Parcelable product image holding only its src string.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(

	@Json(name = "src")
	val src: String? = null
) : Parcelable
