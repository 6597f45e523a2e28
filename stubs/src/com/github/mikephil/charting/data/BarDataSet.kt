// Stand-in for MPAndroidChart's BarDataSet: a labelled, coloured series of bars.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Copies the entries; MPAndroidChart keeps the caller's list itself.
 */
class BarDataSet(entries: List<BarEntry>, val label: String) {
    internal val entries: List<BarEntry> = ArrayList(entries)
    internal var drawValues = true
    internal var valueFormatter: ValueFormatter? = null
    internal var valueTextSize = 9f

    var color: Int = Color.rgb(140, 234, 255)
    var valueTypeface: Typeface? = null

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}
