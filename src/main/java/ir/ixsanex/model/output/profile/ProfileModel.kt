/*
 * Wraps a profile Data and a status code from a JSON response. Both are parcelled with a 0/1
 * marker before each value, so nulls survive the round trip.
 */
package ir.ixsanex.model.output.profile

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileModel(

	@Json(name = "data")
	val data: Data? = null,

	@Json(name = "status")
	val status: Int? = null

) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		if (data == null)
			writeInt(0)
		else {
			writeInt(1)
			// Data writes its fields inline into this same parcel, so Data.CREATOR must read them
			// back at this same position.
			data.writeToParcel(this, flags)
		}
		if (status == null)
			writeInt(0)
		else {
			writeInt(1)
			writeInt(status)
		}
	}

	@SuppressLint("ParcelClassLoader")
	companion object CREATOR : Parcelable.Creator<ProfileModel> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			ProfileModel(
				if (readInt() == 0) null else Data.CREATOR.createFromParcel(this),
				if (readInt() == 0) null else readInt()
			)
		}

		override fun newArray(size: Int): Array<ProfileModel?> = arrayOfNulls(size)
	}
}
