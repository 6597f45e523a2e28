/*
 * Parcelable product category reference carrying only an id.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(

	@Json(name = "id")
	val id: Int? = null
) : Parcelable
