/*
 * Holds the Bundle keys shared by the fragment's newInstance and onCreate, plus convertTime, which
 * turns the order timestamp into a Persian calendar date string for the status line.
 */
@file:JvmName("BottomSheetOrderDetailsFragmentKt")

package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetOrderDetails

import android.annotation.SuppressLint

import java.text.SimpleDateFormat

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Writer and reader must use these same keys, or the fragment's getString calls return null.
 */
internal const val ORDER_ID = "ORDER_ID"
internal const val DATE_Created = "DATE_CREATED"
internal const val STATUS = "STATUS"
internal const val IS_CHARGING_WALLET = "IS_CHARGING_WALLET"
internal const val TOTAL = "TOTAL"

/**
 * Converts a date-time string in the form yyyy-MM-dd'T'HH:mm:ss
 * to a Persian date in the form Y/m/d.
 **/
@SuppressLint("SimpleDateFormat")
internal fun convertTime(date: String): String {
    // parse throws ParseException on a mismatched string and uses the device's default time zone.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val persianDate = PersianDate(format.parse(date))
    val persianFormat = PersianDateFormat("Y/m/d")
    return persianFormat.format(persianDate)
}
