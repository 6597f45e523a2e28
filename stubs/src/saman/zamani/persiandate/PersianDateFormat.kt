// Stand-in for the PersianDate library's PersianDateFormat: formats with PHP-style letters, parses Jalali date strings.
package saman.zamani.persiandate

import java.text.ParseException

class PersianDateFormat(private val pattern: String = "Y/m/d") {

    /** Y year, y two-digit year, m month 01-12, F month name, d day 01-31, j day 1-31. */
    fun format(date: PersianDate): String {
        val out = StringBuilder()
        for (c in pattern) {
            when (c) {
                'Y' -> out.append(date.shYear)
                'y' -> out.append(twoDigits(date.shYear % 100))
                'm' -> out.append(twoDigits(date.shMonth))
                'F' -> out.append(MONTH_NAMES[date.shMonth - 1])
                'd' -> out.append(twoDigits(date.shDay))
                'j' -> out.append(date.shDay)
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    /**
     * Reads a Jalali date in local time. The pattern uses yyyy, MM, dd, HH, mm and ss; any other
     * character must appear as is.
     */
    fun parse(date: String, pattern: String): PersianDate {
        val values = IntArray(FIELDS.length)
        var p = 0
        var i = 0
        while (p < pattern.length) {
            val c = pattern[p]
            val field = FIELDS.indexOf(c)
            if (field >= 0) {
                while (p < pattern.length && pattern[p] == c) p++
                val start = i
                var value = 0
                while (i < date.length && Character.isDigit(date[i])) {
                    value = value * 10 + Character.digit(date[i], 10)
                    i++
                }
                if (i == start) throw ParseException("Unparseable date: \"$date\"", i)
                values[field] = value
            } else {
                if (i >= date.length || date[i] != c) throw ParseException("Unparseable date: \"$date\"", i)
                p++
                i++
            }
        }
        return PersianDate.of(values[0], values[1], values[2], values[3], values[4], values[5])
    }

    private fun twoDigits(value: Int) = if (value < 10) "0$value" else value.toString()

    private companion object {
        const val FIELDS = "yMdHms"
        val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
        )
    }
}
