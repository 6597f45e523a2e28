/*
 * Models one node of a category tree read from JSON by Moshi, where a node may hold nested nodes
 * of the same type, and lets it cross an Android Parcel. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: children, count, description, id, name. Nested
 * nodes are written depth-first by their own writeToParcel and rebuilt through CREATOR.
 */
package ir.ixsanex.model.output.product_category

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Child(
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
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into a local so the null check smart-casts the property.
        val childs = childs
        if (childs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size tells the reader how many nodes follow, so an empty list writes flag 1 and
            // size 0 and comes back empty, not null.
            parcel.writeInt(childs.size)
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
        // writeString carries null itself, so strings need no presence flag.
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

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Child> = object : Parcelable.Creator<Child> {
            override fun createFromParcel(parcel: Parcel): Child {
                return Child(parcel)
            }

            override fun newArray(size: Int): Array<Child?> {
                return arrayOfNulls(size)
            }
        }
    }
}
