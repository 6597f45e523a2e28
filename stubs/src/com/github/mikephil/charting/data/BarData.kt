// Stand-in for MPAndroidChart's BarData: the bar data sets a chart shows, with their shared bar width.
package com.github.mikephil.charting.data

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

class BarData(vararg dataSets: BarDataSet) {
    internal val dataSets: MutableList<BarDataSet> = dataSets.toMutableList()

    /** Width of the bars at one x index, together, in x-axis units. */
    var barWidth = 0.85f

    val dataSetCount: Int get() = dataSets.size

    fun setValueFormatter(formatter: ValueFormatter) {
        dataSets.forEach { it.valueFormatter = formatter }
    }

    fun setValueTypeface(typeface: Typeface?) {
        dataSets.forEach { it.valueTypeface = typeface }
    }

    fun setValueTextSize(size: Float) {
        dataSets.forEach { it.valueTextSize = size }
    }

    fun clearValues() {
        dataSets.clear()
    }
}
