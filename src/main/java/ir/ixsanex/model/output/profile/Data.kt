/*
 * Holds a user profile parsed from JSON by Moshi, with each field mapped from the same-named key
 * and left null when that key is absent. It is Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in declaration order and createFromParcel reads them
 * back in that same order, so the two must change together.
 */
package ir.ixsanex.model.output.profile

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Data(

	@Json(name = "aparat")
	val aparat: String? = null,

	@Json(name = "avatar")
	val avatar: String? = null,

	@Json(name = "bio")
	val bio: String? = null,

	@Json(name = "cover")
	val cover: String? = null,

	@Json(name = "email")
	val email: String? = null,

	@Json(name = "fname")
	val fname: String? = null,

	@Json(name = "id")
	val id: Int? = null,

	@Json(name = "instagram")
	val instagram: String? = null,

	@Json(name = "lname")
	val lname: String? = null,

	@Json(name = "login")
	val login: String? = null,

	@Json(name = "mobile")
	val mobile: String? = null,

	@Json(name = "state")
	val state: String? = null,

	@Json(name = "telegram")
	val telegram: String? = null,

	@Json(name = "twitter")
	val twitter: String? = null,

	@Json(name = "youtube")
	val youtube: String? = null,

	@Json(name = "role")
	val role: String? = null

) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(aparat)
		writeString(avatar)
		writeString(bio)
		writeString(cover)
		writeString(email)
		writeString(fname)
		// The nullable id is written as a marker int (0 for null, 1 for present) and, only when
		// present, followed by the value, so id = 7 writes 1 then 7.
		if (id == null)
			writeInt(0)
		else {
			writeInt(1)
			writeInt(id)
		}
		writeString(instagram)
		writeString(lname)
		writeString(login)
		writeString(mobile)
		writeString(state)
		writeString(telegram)
		writeString(twitter)
		writeString(youtube)
		writeString(role)
	}

	@SuppressLint("ParcelClassLoader")
	companion object CREATOR : Parcelable.Creator<Data> {
		/**
		 * Arguments are positional and must follow the write order. The marker read for id decides
		 * whether a second int follows it.
		 */
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			Data(
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				if (readInt() == 0) {
					null
				} else {
					readInt()
				},
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				readString(),
				readString()
			)
		}

		/**
		 * Parcel uses this to allocate typed arrays, and every slot starts as null.
		 */
		override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
	}
}
