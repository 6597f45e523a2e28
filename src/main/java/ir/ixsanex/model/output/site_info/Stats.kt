/*
 * Site counters decoded from JSON, most as strings and users_cnt as an integer, made Parcelable so
 * they can travel inside Data. The five string fields go straight through writeString and
 * readString, which preserve nulls. The nullable Int gets a 1/0 presence prefix.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Stats(
    @Json(name = "comments_cnt")
    val commentsCnt: String? = null,
    @Json(name = "posts_cnt")
    val postsCnt: String? = null,
    @Json(name = "products_cnt")
    val productsCnt: String? = null,
    @Json(name = "sales_cnt")
    val salesCnt: String? = null,
    @Json(name = "tickets_cnt")
    val ticketsCnt: String? = null,
    @Json(name = "users_cnt")
    val usersCnt: Int? = null
) : Parcelable {
    /**
     * Field order must mirror writeToParcel exactly, because reordering either side shifts every
     * later value. For example, usersCnt 5 is written as 1,5, and null is written as 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let {
                parcel.readInt()
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(commentsCnt)
            writeString(postsCnt)
            writeString(productsCnt)
            writeString(salesCnt)
            writeString(ticketsCnt)
            // The presence flag keeps a null count distinct from a real count of 0.
            if (usersCnt != null) {
                writeInt(1)
                writeInt(usersCnt)
            } else writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stats> {
        override fun createFromParcel(parcel: Parcel): Stats {
            return Stats(parcel)
        }

        override fun newArray(size: Int): Array<Stats?> {
            return arrayOfNulls(size)
        }
    }
}
