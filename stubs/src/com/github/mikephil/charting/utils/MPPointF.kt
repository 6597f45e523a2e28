// Stand-in for MPAndroidChart's MPPointF: a point with float coordinates (marker offsets).
package com.github.mikephil.charting.utils

class MPPointF(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)
