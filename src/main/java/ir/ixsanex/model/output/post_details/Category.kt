/*
 * Holds a post category's optional id and name, mapped from JSON keys by Moshi, and carries it
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: a
 * presence flag, the id only when the flag is 1, then the name.
 */
package ir.ixsanex.model.output.post_details

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Category(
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

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Any nonzero flag counts as present; the id follows only in that case.
            val id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            return Category(id, parcel.readString())
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
