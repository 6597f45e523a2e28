// Stand-in for MPAndroidChart's BarEntry: one bar (x index and bar height).
package com.github.mikephil.charting.data

class BarEntry(x: Float, y: Float) : Entry(x, y)
