/*
 * Holds a post tag's optional id and name, mapped from JSON keys by Moshi, and parcels it with the
 * same layout as Category: flag, id when present, then name.
 */
package ir.ixsanex.model.output.post_details

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Tag(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            val id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            // The name is read after the id, matching the write order, and may come back null.
            return Tag(id, parcel.readString())
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
