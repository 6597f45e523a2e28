// Stand-in for com.arongroups.helpers.TimeAgo: the time since an epoch-millisecond moment, in Persian.
package com.arongroups.helpers

object TimeAgo {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    private const val MONTH = 30 * DAY
    private const val YEAR = 365 * DAY

    @JvmStatic
    fun getTimeAgo(time: Long): String? {
        if (time <= 0) return null
        val diff = System.currentTimeMillis() - time
        return when {
            diff < MINUTE -> "لحظاتی پیش"
            diff < HOUR -> "${diff / MINUTE} دقیقه پیش"
            diff < DAY -> "${diff / HOUR} ساعت پیش"
            diff < 2 * DAY -> "دیروز"
            diff < MONTH -> "${diff / DAY} روز پیش"
            diff < YEAR -> "${diff / MONTH} ماه پیش"
            else -> "${diff / YEAR} سال پیش"
        }
    }
}
