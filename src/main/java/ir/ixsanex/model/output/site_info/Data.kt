/*
 * Carries the site info payload (slides, an untyped app_color value and stats) decoded by Moshi,
 * and makes it Parcelable so it can be passed between Android components. Nullable children are
 * written behind a 1/0 presence int. The secondary constructor must read the fields in exactly the
 * order writeToParcel writes them.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Data(
    @Json(name = "slides")
    val slides: List<Slide>? = null,
    @Json(name = "app_color")
    val app_color: Any? = null,
    @Json(name = "stats")
    val stats: Stats? = null
) : Parcelable {
    /**
     * For slides, reads a presence flag, then a count, then that many Slide records. For example,
     * 1,2,slideA,slideB gives two slides, while a leading 0 gives null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                parcel.readInt().let { size ->
                    mutableListOf<Slide>().apply {
                        repeat(size) {
                            add(Slide.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            },
            parcel.readValue(Data::class.java.classLoader),
            parcel.readInt().takeIf { it != 0 }?.let {
                Stats.CREATOR.createFromParcel(parcel)
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (slides != null) {
                writeInt(1)
                writeInt(slides.size)
                slides.forEach { it.writeToParcel(parcel, flags) }
            } else writeInt(0)
            // writeValue writes a type tag first, so app_color must hold a type that Parcel can
            // write, or this call throws.
            writeValue(app_color)
            if (stats != null) {
                writeInt(1)
                stats.writeToParcel(parcel, flags)
            } else writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
