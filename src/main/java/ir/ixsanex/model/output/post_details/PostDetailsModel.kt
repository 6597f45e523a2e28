/*
 * Wraps a post's details response: the Data body and a numeric status, both nullable. Its Parcel
 * form is a flag followed by the nested Data fields, then a flag and the status, and
 * createFromParcel reads them back in that order.
 */
package ir.ixsanex.model.output.post_details

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PostDetailsModel(
    @Json(name = "data")
    val data: Data? = null,
    @Json(name = "status")
    val status: Int? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Data is written inline with no type header, so reading must call Data.CREATOR
            // directly at this position.
            data.writeToParcel(out, flags)
        }

        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
    }

    companion object CREATOR : Parcelable.Creator<PostDetailsModel> {
        override fun createFromParcel(parcel: Parcel): PostDetailsModel {
            val data = if (parcel.readInt() == 0) {
                null
            } else {
                Data.CREATOR.createFromParcel(parcel)
            }

            val status = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            return PostDetailsModel(data, status)
        }

        override fun newArray(size: Int): Array<PostDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
