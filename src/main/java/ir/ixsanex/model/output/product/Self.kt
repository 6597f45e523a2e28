/*
 * Holds one link read from the JSON "href" field, null when absent.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Self(

	@Json(name = "href")
	val href: String? = null
) : Parcelable
