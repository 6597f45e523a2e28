// Stand-in for MPAndroidChart's LargeValueFormatter: abbreviates large values (1500 -> 1.5k, 2000000 -> 2m).
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat
import kotlin.math.abs

class LargeValueFormatter : ValueFormatter() {
    private val format = DecimalFormat("###.#")

    override fun getFormattedValue(value: Float): String {
        var v = value.toDouble()
        var i = 0
        while (abs(v) >= 1000 && i < SUFFIXES.size - 1) {
            v /= 1000
            i++
        }
        return format.format(v) + SUFFIXES[i]
    }

    private companion object {
        val SUFFIXES = arrayOf("", "k", "m", "b", "t")
    }
}
