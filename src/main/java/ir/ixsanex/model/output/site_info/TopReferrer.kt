/*
 * Referrer entry with a count and a referring user id, both strings from JSON, parcelable as two
 * strings.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class TopReferrer(
    @Json(name = "cnt")
    val cnt: String? = null,
    @Json(name = "ref_user_id")
    val refUserId: String? = null
) : Parcelable {
    /**
     * Reads cnt and then refUserId, mirroring writeToParcel; a null string comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(cnt)
            writeString(refUserId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator that Android uses to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TopReferrer> {
        override fun createFromParcel(parcel: Parcel): TopReferrer {
            return TopReferrer(parcel)
        }

        override fun newArray(size: Int): Array<TopReferrer?> {
            return arrayOfNulls(size)
        }
    }
}
