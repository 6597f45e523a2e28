// Stand-in for MPAndroidChart's Entry: one point of a data set (x index and y value).
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
