// Stand-in for MPAndroidChart's BarChart: a View that draws its data sets as bars grouped per x index, with
// axis labels, a legend and, over a tapped bar, the marker.
package com.github.mikephil.charting.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var data: BarData? = null
        set(value) {
            field = value
            highlight = null
        }

    val barData: BarData? get() = data
    /**
     * This description is never drawn in this stub. MPAndroidChart draws an enabled description's
     * text in the bottom right corner of the chart.
     */
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var marker: MarkerView? = null

    private var drawValueAboveBar = true
    private var drawBarShadow = false
    private var drawGridBackground = false
    private var drawBorders = false
    /**
     * This text is empty by default, so a chart with no data stays blank until the text is set.
     * MPAndroidChart shows a default no-data message instead.
     */
    private var noDataText = ""
    private var noDataTypeface: Typeface? = null
    private var noDataTextColor = Color.rgb(247, 189, 51)
    private var highlight: Highlight? = null

    private class Bar(val rect: RectF, val dataSetIndex: Int, val entry: BarEntry)

    private var bars: List<Bar> = emptyList()
    private var slotWidth = 0f
    private val content = RectF()
    private val density = resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDrawValueAboveBar(enabled: Boolean) {
        drawValueAboveBar = enabled
    }

    /**
     * The argument is ignored because this chart never zooms or scrolls. In MPAndroidChart, pinch
     * zoom scales both axes together.
     */
    fun setPinchZoom(enabled: Boolean) {
    }

    fun setDrawBarShadow(enabled: Boolean) {
        drawBarShadow = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setNoDataTextTypeface(typeface: Typeface?) {
        noDataTypeface = typeface
    }

    fun setNoDataTextColor(color: Int) {
        noDataTextColor = color
    }

    fun notifyDataSetChanged() {
        highlight = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bars = emptyList()
        val d = data
        val entries = d?.dataSets?.flatMap { it.entries }.orEmpty()
        if (d == null || entries.isEmpty()) {
            drawNoData(canvas)
            return
        }
        val pad = 4 * density

        val xMin = entries.minOf { it.x }
        val xMax = entries.maxOf { it.x }
        // Only the left axis minimum is read, so both y axes share one range here. MPAndroidChart
        // gives each y axis its own range and minimum.
        val yMin = if (axisLeft.hasAxisMinimum) axisLeft.axisMinimum else min(0f, entries.minOf { it.y })
        val step = niceStep((max(entries.maxOf { it.y }, yMin) - yMin) / LABEL_COUNT)
        val tickCount = max(1, ceil((max(entries.maxOf { it.y }, yMin) - yMin) / step).toInt())
        val yMax = yMin + tickCount * step
        val ticks = (0..tickCount).map { yMin + it * step }

        // Room for the y labels, the x labels and a legend drawn outside the bars.
        applyText(axisLeft)
        val yLabelHalf = if (axisLeft.isEnabled || axisRight.isEnabled) (textPaint.descent() - textPaint.ascent()) / 2 else 0f
        val leftLabels = ticks.map { format(axisLeft, it) }
        val left = pad + if (axisLeft.isEnabled) leftLabels.maxOf { textPaint.measureText(it) } + pad else 0f
        applyText(axisRight)
        val rightLabels = ticks.map { format(axisRight, it) }
        val right = pad + if (axisRight.isEnabled) rightLabels.maxOf { textPaint.measureText(it) } + pad else 0f

        applyText(xAxis)
        val angle = Math.toRadians(xAxis.labelRotationAngle.toDouble())
        val sinA = abs(sin(angle)).toFloat()
        val cosA = abs(cos(angle)).toFloat()
        val textHeight = textPaint.descent() - textPaint.ascent()
        val xIndexes = (ceil(xMin).toInt()..floor(xMax).toInt()).toList()
        val xLabels = xIndexes.map { format(xAxis, it.toFloat()) }
        val xLabelWidths = xLabels.map { textPaint.measureText(it) }
        val rotatedHeights = xLabelWidths.map { it * sinA + textHeight * cosA }
        val xBlock = if (xAxis.isEnabled && xLabels.isNotEmpty()) rotatedHeights.max() + pad else 0f
        var top = pad + if (xAxis.position == XAxis.XAxisPosition.TOP) xBlock else yLabelHalf
        var bottom = pad + if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xBlock else yLabelHalf

        applyText(legend)
        val formSize = 8 * density
        val formGap = 4 * density
        val lineHeight = max(formSize, textPaint.descent() - textPaint.ascent())
        val entryWidths = d.dataSets.map { formSize + formGap + textPaint.measureText(it.label) }
        val vertical = legend.orientation == Legend.LegendOrientation.VERTICAL
        val legendWidth = if (vertical) entryWidths.maxOrNull() ?: 0f
        else entryWidths.sum() + (entryWidths.size - 1).coerceAtLeast(0) * 2 * formGap
        val legendHeight = if (vertical) {
            d.dataSets.size * lineHeight + (d.dataSets.size - 1).coerceAtLeast(0) * legend.yEntrySpace * density
        } else lineHeight
        val legendOutside = legend.isEnabled && d.dataSets.isNotEmpty() && !legend.drawInside
        val legendTopAligned = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP
        if (legendOutside) {
            if (legendTopAligned) top += legendHeight + legend.yOffset * density
            else bottom += legendHeight + legend.yOffset * density
        }
        content.set(left, top, width - right, height - bottom)
        if (content.width() <= 0f || content.height() <= 0f) return

        val xStart = xMin - 0.5f
        slotWidth = content.width() / (xMax - xMin + 1f)
        fun xPx(x: Float) = content.left + (x - xStart) * slotWidth
        fun yPx(y: Float) = content.bottom - (y.coerceIn(yMin, yMax) - yMin) / (yMax - yMin) * content.height()

        if (drawGridBackground) {
            fillPaint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(content, fillPaint)
        }
        // Grid lines are always light grey here, and only the left axis draws them. MPAndroidChart
        // uses each axis's own grid colour and also draws the right axis grid.
        linePaint.color = Color.rgb(220, 220, 220)
        if (axisLeft.isEnabled && axisLeft.drawGridLines) {
            ticks.forEach { canvas.drawLine(content.left, yPx(it), content.right, yPx(it), linePaint) }
        }
        if (xAxis.isEnabled && xAxis.drawGridLines) {
            xIndexes.forEach { canvas.drawLine(xPx(it.toFloat()), content.top, xPx(it.toFloat()), content.bottom, linePaint) }
        }

        // One slot per x index; the data sets share the bar width side by side.
        val groupWidth = d.barWidth
        val each = groupWidth / d.dataSets.size
        val base = yPx(0f)
        bars = d.dataSets.flatMapIndexed { index, set ->
            set.entries.map { e ->
                val centre = e.x - groupWidth / 2 + each * (index + 0.5f)
                val barTop = yPx(e.y)
                Bar(RectF(xPx(centre - each / 2), min(barTop, base), xPx(centre + each / 2), max(barTop, base)), index, e)
            }
        }
        val saved = canvas.save()
        canvas.clipRect(content)
        if (drawBarShadow) {
            fillPaint.color = Color.rgb(215, 215, 215)
            bars.forEach { canvas.drawRect(it.rect.left, content.top, it.rect.right, content.bottom, fillPaint) }
        }
        bars.forEach {
            fillPaint.color = d.dataSets[it.dataSetIndex].color
            canvas.drawRect(it.rect, fillPaint)
        }
        val highlighted = highlight?.let { h -> bars.firstOrNull { it.dataSetIndex == h.dataSetIndex && it.entry.x == h.x } }
        if (highlighted != null) {
            // The highlight is always a fixed translucent black here. MPAndroidChart fills the
            // tapped bar with its data set's highlight colour and alpha.
            fillPaint.color = Color.argb(80, 0, 0, 0)
            canvas.drawRect(highlighted.rect, fillPaint)
        }
        canvas.restoreToCount(saved)

        linePaint.color = Color.GRAY
        if (axisLeft.isEnabled) canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint)
        if (axisRight.isEnabled) canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint)
        if (xAxis.isEnabled) {
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) content.bottom else content.top
            canvas.drawLine(content.left, y, content.right, y, linePaint)
        }
        if (drawBorders) canvas.drawRect(content, linePaint)

        // Axis labels are always dark grey here. MPAndroidChart takes each axis's text colour,
        // which is black by default.
        textPaint.color = Color.DKGRAY
        if (axisLeft.isEnabled) {
            applyText(axisLeft)
            textPaint.textAlign = Paint.Align.RIGHT
            ticks.forEachIndexed { i, v -> canvas.drawText(leftLabels[i], content.left - pad, yPx(v) + centreOffset(), textPaint) }
        }
        if (axisRight.isEnabled) {
            applyText(axisRight)
            textPaint.textAlign = Paint.Align.LEFT
            ticks.forEachIndexed { i, v -> canvas.drawText(rightLabels[i], content.right + pad, yPx(v) + centreOffset(), textPaint) }
        }

        if (xAxis.isEnabled && xLabels.isNotEmpty()) {
            applyText(xAxis)
            textPaint.textAlign = Paint.Align.CENTER
            // Neighbouring labels must be a text height apart across their slant, or a label width apart.
            val byWidth = if (cosA > 0.01f) (xLabelWidths.max() + pad) / cosA else Float.MAX_VALUE
            val byHeight = if (sinA > 0.01f) (textHeight + pad) / sinA else Float.MAX_VALUE
            val every = max(1, ceil(min(byWidth, byHeight) / slotWidth).toInt())
            for (i in xIndexes.indices step every) {
                val half = rotatedHeights[i] / 2
                val cy = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) content.bottom + pad + half else content.top - pad - half
                val s = canvas.save()
                canvas.translate(xPx(xIndexes[i].toFloat()), cy)
                canvas.rotate(xAxis.labelRotationAngle)
                canvas.drawText(xLabels[i], 0f, centreOffset(), textPaint)
                canvas.restoreToCount(s)
            }
        }

        bars.forEach { bar ->
            val set = d.dataSets[bar.dataSetIndex]
            if (!set.drawValues) return@forEach
            textPaint.typeface = set.valueTypeface
            textPaint.textSize = set.valueTextSize * density
            textPaint.textAlign = Paint.Align.CENTER
            val text = set.valueFormatter?.getFormattedValue(bar.entry.y) ?: plain(bar.entry.y)
            val y = if (drawValueAboveBar) bar.rect.top - pad else bar.rect.top + pad - textPaint.ascent()
            canvas.drawText(text, bar.rect.centerX(), y, textPaint)
        }

        if (legend.isEnabled && d.dataSets.isNotEmpty()) {
            applyText(legend)
            textPaint.textAlign = Paint.Align.LEFT
            val bounds = if (legendOutside) RectF(0f, 0f, width.toFloat(), height.toFloat()) else content
            var x = if (legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) {
                bounds.right - legend.xOffset * density - legendWidth
            } else bounds.left + legend.xOffset * density
            var y = if (legendTopAligned) bounds.top + legend.yOffset * density
            else bounds.bottom - legend.yOffset * density - legendHeight
            val startX = x
            d.dataSets.forEachIndexed { i, set ->
                fillPaint.color = set.color
                val formTop = y + (lineHeight - formSize) / 2
                canvas.drawRect(x, formTop, x + formSize, formTop + formSize, fillPaint)
                canvas.drawText(set.label, x + formSize + formGap, y + lineHeight / 2 + centreOffset(), textPaint)
                if (vertical) {
                    x = startX
                    y += lineHeight + legend.yEntrySpace * density
                } else {
                    x += entryWidths[i] + 2 * formGap
                }
            }
        }

        val m = marker
        if (m != null && highlighted != null) {
            m.refreshContent(highlighted.entry, highlight)
            m.drawAt(canvas, highlighted.rect.centerX(), highlighted.rect.top, width, height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bars.isEmpty()) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val tapped = if (event.y in content.top..content.bottom) {
                bars.minByOrNull { abs(it.rect.centerX() - event.x) }
                    ?.takeIf { abs(it.rect.centerX() - event.x) <= slotWidth / 2 }
            } else null
            val current = highlight
            highlight = if (tapped == null ||
                (current != null && current.dataSetIndex == tapped.dataSetIndex && current.x == tapped.entry.x)
            ) null else Highlight(tapped.entry.x, tapped.entry.y, tapped.dataSetIndex)
            invalidate()
        }
        return true
    }

    private fun drawNoData(canvas: Canvas) {
        if (noDataText.isEmpty()) return
        textPaint.color = noDataTextColor
        textPaint.typeface = noDataTypeface
        textPaint.textSize = 12 * density
        textPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(noDataText, width / 2f, height / 2f + centreOffset(), textPaint)
    }

    private fun applyText(component: ComponentBase) {
        textPaint.typeface = component.typeface
        textPaint.textSize = component.textSize * density
    }

    private fun centreOffset() = -(textPaint.ascent() + textPaint.descent()) / 2

    private fun format(axis: AxisBase, value: Float) = axis.valueFormatter?.getFormattedValue(value) ?: plain(value)

    private fun plain(value: Float) = if (value == floor(value)) value.toLong().toString() else "%.1f".format(value)

    private fun niceStep(raw: Float): Float {
        if (raw <= 0f || raw.isNaN()) return 1f
        val magnitude = 10.0.pow(floor(log10(raw.toDouble()))).toFloat()
        val residual = raw / magnitude
        return magnitude * when {
            residual <= 1f -> 1f
            residual <= 2f -> 2f
            residual <= 5f -> 5f
            else -> 10f
        }
    }

    private companion object {
        const val LABEL_COUNT = 5
    }
}
