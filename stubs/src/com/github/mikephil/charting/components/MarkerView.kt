// Stand-in for MPAndroidChart's MarkerView: a layout shown over the tapped bar of a chart.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {

    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
    }

    /** Called with the tapped entry before the marker is drawn; subclasses fill their views here. */
    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        measureAndLayout()
    }

    /** Where the marker's top-left corner goes, relative to the top centre of the tapped bar. */
    open fun getOffset(): MPPointF = MPPointF()

    internal fun drawAt(canvas: Canvas, posX: Float, posY: Float, chartWidth: Int, chartHeight: Int) {
        measureAndLayout()
        val offset = getOffset()
        val x = (posX + offset.x).coerceAtMost(chartWidth - width.toFloat()).coerceAtLeast(0f)
        val y = (posY + offset.y).coerceAtMost(chartHeight - height.toFloat()).coerceAtLeast(0f)
        val saved = canvas.save()
        canvas.translate(x, y)
        draw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun measureAndLayout() {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
