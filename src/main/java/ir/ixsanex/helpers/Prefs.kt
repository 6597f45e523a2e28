/*
 * Every read and write opens the same private SharedPreferences file, and writes go through apply,
 * so they are queued rather than written before the call returns; lists are stored as a single
 * joined string.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and session values, in one SharedPreferences file. A missing key reads as "",
 * false, -1 or an empty list.
 */
object Prefs {
    private const val FILE_NAME = "ixsanex_prefs"
    private const val LIST_SEPARATOR = "‚‗‚"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    /**
     * A null value removes the key, which getString then reads as an empty string.
     */
    fun putString(context: Context, key: String, value: String?) =
        prefs(context).edit().putString(key, value).apply()

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun putBoolean(context: Context, key: String, value: Boolean) =
        prefs(context).edit().putBoolean(key, value).apply()

    fun getInteger(context: Context, key: String): Int = prefs(context).getInt(key, -1)

    fun putInteger(context: Context, key: String, value: Int) =
        prefs(context).edit().putInt(key, value).apply()

    /**
     * Splits on LIST_SEPARATOR; an empty list and a list holding one empty string are both stored
     * as "" and both read back empty.
     */
    fun getListString(context: Context, key: String): ArrayList<String> {
        val joined = getString(context, key)
        return if (joined.isEmpty()) ArrayList() else ArrayList(joined.split(LIST_SEPARATOR))
    }

    fun putListString(context: Context, key: String, value: ArrayList<String>) =
        putString(context, key, value.joinToString(LIST_SEPARATOR))
}
