/*
 * Holds one id/key/value entry read by Moshi and passed between Android components as a
 * Parcelable. Both derived properties serialize the whole entry with moshiConverter, reparse it
 * with org.json and walk the keys of its "value" object: rating averages the members, and
 * ratingCount counts them.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class MetaData(

	@Json(name = "id")
	val id: Int? = null,

	@Json(name = "key")
	val key: String? = null,

	@Json(name = "value")
	val value: @RawValue Any? = null
) : Parcelable {
	// Average of the numbers held in the "value" object of this entry
	val rating: String get() {
		var sum = 0.0
		var count = 0
		var key = ""
		try {
			val moshi = moshiConverter()
			// A value that is not a JSON object throws at the next JSONObject call, leaving count
			// at 0.
			val jsonobject_1 = JSONObject(moshi!!)
			val rating: String = jsonobject_1.get("value").toString()



			val iterator1: MutableIterator<*> = JSONObject(
				rating
			).keys()
			while (iterator1.hasNext()) {
				key = iterator1.next() as String
				count++
				try {

				    // Members that are not numbers still raise count, so {"a":4,"b":"x"} averages
				    // to 2.0.
				    if(count<=1)sum= JSONObject(rating).get(key).toString().toDouble()
					else sum+=JSONObject(rating).get(key).toString().toDouble()


				} catch (e: JSONException) {
				} catch (e: NumberFormatException) {
				}
			}

		} catch (e: JSONException) {
			print(e)
		}
		// {"a":4,"b":5} gives "4.5", while no keys gives "NaN" from 0.0/0.
		return (sum/count).toString()}

	// Number of entries in the "value" object of this entry
	val ratingCount: String get() {
		var sum = 0.0
		var count = 0
		var key = ""
		try {
			val moshi = moshiConverter()
			val jsonobject_1 = JSONObject(moshi!!)
			val rating: String = jsonobject_1.get("value").toString()



			val iterator1: MutableIterator<*> = JSONObject(
				rating
			).keys()
			while (iterator1.hasNext()) {
				key = iterator1.next() as String
				count++
				try {

				 	if(count<=1)sum= JSONObject(rating).get(key).toString().toDouble()
					else sum+=JSONObject(rating).get(key).toString().toDouble()


				} catch (e: JSONException) {
				} catch (e: NumberFormatException) {
				}
			}

		} catch (e: JSONException) {
			print(e)
		}
		// Only the key count is returned, for example "2" for {"a":4,"b":5}.
		return count.toString()}

	fun moshiConverter(): String? {
		val moshi = Moshi.Builder().build()
		val adapter = moshi.adapter(MetaData::class.java)
		return adapter.toJson(this)
	}
}
