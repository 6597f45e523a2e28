/*
 * Parcelable links object holding a list of Self entries.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Links(

	@Json(name = "self")
	val self: List<Self>? = null
) : Parcelable
