/*
 * Turns a raw error response body into one of two error models, parsing the same string again on
 * every property read.
 */
package ir.ixsanex.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.model.output.errors.ErrorModel

class GetResponseErrorBody(val errorBody: String) {

    /**
     * Any exception from parsing, such as malformed JSON or a type mismatch, is caught here and
     * becomes null, so callers cannot tell a bad body from a missing one.
     */
    val error: ErrorModel?
        get() {
            return try {
                moshiConverterError(errorBody)
            } catch (e: Exception) {
                null
            }
        }

    val errorBuyPlanModel: Error401BuyPlanModel?
        get() {
            return try {
                moshiConverterError401Plans(errorBody)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Builds a new Moshi on every call; fromJson also returns null when the body is the JSON
     * literal null.
     */
    fun moshiConverterError(body: String): ErrorModel? {
        val moshi = Moshi.Builder()
            .build()
        val jsonAdapter: JsonAdapter<ErrorModel> = moshi.adapter(ErrorModel::class.java)
        return jsonAdapter.fromJson(body)
    }

    fun moshiConverterError401Plans(body: String): Error401BuyPlanModel? {
        val moshi = Moshi.Builder()
            .build()
        val jsonAdapter: JsonAdapter<Error401BuyPlanModel> =
            moshi.adapter(Error401BuyPlanModel::class.java)
        return jsonAdapter.fromJson(body)
    }
}
