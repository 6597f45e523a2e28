// Stand-in for MPAndroidChart's ComponentBase: what axes, legend and description share (sizes in dp).
package com.github.mikephil.charting.components

import android.graphics.Typeface

abstract class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var textSize = 10f
    var xOffset = 5f
    var yOffset = 5f
}
