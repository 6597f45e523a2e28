// Stand-in for the PersianDate library's PersianDate: a moment in time with its Jalali calendar fields.
package saman.zamani.persiandate

import java.util.Calendar
import java.util.Date

class PersianDate(private val timeInMillis: Long) {

    constructor(date: Date) : this(date.time)

    /**
     * Internal here; the library's PersianDate exposes these through public getShYear, getShMonth
     * and getShDay.
     */
    internal val shYear: Int
    internal val shMonth: Int
    internal val shDay: Int

    init {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        val jalali = JalaliCalendar.toJalali(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        shYear = jalali[0]
        shMonth = jalali[1]
        shDay = jalali[2]
    }

    fun toDate(): Date = Date(timeInMillis)

    internal companion object {
        fun of(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): PersianDate {
            val gregorian = JalaliCalendar.toGregorian(year, month, day)
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(gregorian[0], gregorian[1] - 1, gregorian[2], hour, minute, second)
            return PersianDate(calendar.timeInMillis)
        }
    }
}
