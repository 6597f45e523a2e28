// Stand-in for MPAndroidChart's AxisBase: label formatter, grid lines and minimum of an axis.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

abstract class AxisBase : ComponentBase() {
    internal var drawGridLines = true
    internal var hasAxisMinimum = false

    var valueFormatter: ValueFormatter? = null

    var axisMinimum = 0f
        set(value) {
            field = value
            hasAxisMinimum = true
        }

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}
