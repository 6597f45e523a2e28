/*
 * One slide entry with image, text and url strings, parsed by Moshi and parceled as three strings
 * in a fixed order.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Slide(
    @Json(name = "img")
    val img: String? = null,
    @Json(name = "txt")
    val txt: String? = null,
    @Json(name = "url")
    val url: String? = null
) : Parcelable {
    /**
     * Reads img, txt and url in the order writeToParcel writes them. readString restores nulls
     * itself, so no presence flags are needed.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(img)
            writeString(txt)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Slide> {
        override fun createFromParcel(parcel: Parcel): Slide {
            return Slide(parcel)
        }

        override fun newArray(size: Int): Array<Slide?> {
            return arrayOfNulls(size)
        }
    }
}
