/*
 * Chart axis formatter that turns an x value into a date label, using the value as an index into
 * chartModel and that entry's time in seconds.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import com.github.mikephil.charting.formatter.ValueFormatter

import ir.ixsanex.model.output.stats.ChartData

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class ProfileFragmentSetDataChart1 (

        private val chartModel: ArrayList<ChartData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var s = ""
        // The float is truncated, so 2.7 reads entry 2, and a null time gives an empty label.
        if (chartModel[value.toInt()].time != null) {
            val ms = TimeUnit.SECONDS.toMillis(chartModel[value.toInt()].time!!.toLong())
            val date = PersianDate(ms)
            val showDate = PersianDateFormat("y F j").format(date)
            s = showDate

        }

        return s
    }


}
