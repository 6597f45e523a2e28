/*
 * Top-level site info response holding the Data payload and a status code, made Parcelable so it
 * can be passed between Android components. Each field is prefixed by a 1/0 presence int, so a
 * null status comes back as null rather than as 0.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SiteInfoModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel: the data flag and body first, then the status flag
     * and value. A flag of 0 yields null for that field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                Data.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt().takeIf { it != 0 }?.let {
                parcel.readInt()
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (data != null) {
                writeInt(1)
                data.writeToParcel(parcel, flags)
            } else writeInt(0)
            if (status != null) {
                writeInt(1)
                writeInt(status)
            } else writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SiteInfoModel> {
        override fun createFromParcel(parcel: Parcel): SiteInfoModel {
            return SiteInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<SiteInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
