/*
 * Holds the body of a post's details: categories, tags, author, text fields, URL and a view count,
 * all nullable with null defaults. Parceling writes each field in a fixed order and the creator
 * reads them back in that same order, so a field added or moved in one method must be matched in
 * the other. Nullable lists and the view count use a 0/1 presence flag, and lists then carry their
 * size followed by each element parceled inline by Category or Tag.
 */
package ir.ixsanex.model.output.post_details

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Data(
    @Json(name = "category")
    val category: List<Category>? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "author_id")
    val authorId: String? = null,
    @Json(name = "author_name")
    val authorName: String? = null,
    @Json(name = "tags")
    val tags: List<Tag>? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "views")
    val views: Int? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only flag 0, while an empty list writes 1 then size 0, so the two
        // stay distinct after a round trip.
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(category.size)
            // Elements go inline with no per-item null marker, so the reader calls
            // Category.CREATOR once per counted entry.
            category.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(date)
        out.writeString(description)
        out.writeString(image)
        out.writeString(authorId)
        out.writeString(authorName)
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(time)
        out.writeString(title)
        out.writeString(url)

        // The flag lets a zero view count and a missing one be told apart.
        if (views == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(views)
        }
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            val category = if (parcel.readInt() == 0) {
                null
            } else {
                val categorySize = parcel.readInt()
                val c1 = mutableListOf<Category>()
                for (i in 0 until categorySize) {
                    c1.add(Category.CREATOR.createFromParcel(parcel))
                }
                // The filled mutable list is copied to a read-only List before being stored.
                c1.toList()
            }

            val date = parcel.readString()
            val description = parcel.readString()
            val image = parcel.readString()
            val authorId = parcel.readString()
            val authorName = parcel.readString()

            val tags = if (parcel.readInt() == 0) {
                null
            } else {
                val tagsSize = parcel.readInt()
                val t1 = mutableListOf<Tag>()
                for (i in 0 until tagsSize) {
                    t1.add(Tag.CREATOR.createFromParcel(parcel))
                }
                t1.toList()
            }

            val time = parcel.readString()
            val title = parcel.readString()
            val url = parcel.readString()

            val views = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            // Arguments are positional and most are Strings, so a swapped pair here would compile
            // and silently mix up fields.
            return Data(category, date, description, image, authorId, authorName, tags, time, title, url, views)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

}
