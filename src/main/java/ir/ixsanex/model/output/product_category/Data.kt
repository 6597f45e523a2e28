/*
 * Models a top-level category entry with the same fields and Parcel layout as Child, except that
 * Data itself never nests: its list holds Child nodes. The constructor reads back exactly what
 * writeToParcel writes, in the order children, count, description, id, name, so the two must
 * change together.
 */
package ir.ixsanex.model.output.product_category

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Data(
        @Json(name = "childs")
        val childs: List<Child>? = null,
        @Json(name = "count")
        val count: Int? = null,
        @Json(name = "description")
        val description: String? = null,
        @Json(name = "id")
        val id: Int? = null,
        @Json(name = "name")
        val name: String? = null
) : Parcelable {
    // Nullable list and numbers are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { Child.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val childs = childs
        if (childs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childs.size)
            // Each child appends its whole subtree, which the constructor consumes in the same
            // order through Child.CREATOR.
            for (child in childs) {
                child.writeToParcel(parcel, flags)
            }
        }
        val count = count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(description)
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
