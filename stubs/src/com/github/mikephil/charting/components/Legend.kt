// Stand-in for MPAndroidChart's Legend: placement and spacing of the data sets' colour keys.
package com.github.mikephil.charting.components

class Legend : ComponentBase() {
    internal var drawInside = false

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var yEntrySpace = 0f

    fun setDrawInside(enabled: Boolean) {
        drawInside = enabled
    }

    enum class LegendVerticalAlignment { TOP, BOTTOM }

    enum class LegendHorizontalAlignment { LEFT, RIGHT }

    enum class LegendOrientation { HORIZONTAL, VERTICAL }
}
