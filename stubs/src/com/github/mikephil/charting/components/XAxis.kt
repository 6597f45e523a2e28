// Stand-in for MPAndroidChart's XAxis: where the x labels go and how far they are rotated.
package com.github.mikephil.charting.components

class XAxis : AxisBase() {
    internal var labelRotationAngle = 0f

    var position = XAxisPosition.TOP

    fun setLabelRotationAngle(angle: Float) {
        labelRotationAngle = angle
    }

    enum class XAxisPosition { TOP, BOTTOM }
}
