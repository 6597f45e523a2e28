/*
 * Holds one vendor's count and user id, parsed by Moshi and parcelable between components.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopVendor(

		@Json(name = "cnt")
		val cnt: String? = null,

		@Json(name = "user_id")
		val userId: String? = null
) : Parcelable
