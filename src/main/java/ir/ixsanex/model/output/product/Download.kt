/*
 * Parcelable downloadable file entry of a product, with file and name.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Download(

	@Json(name = "file")
	val file: String? = null,

	@Json(name = "name")
	val name: String? = null
) : Parcelable
