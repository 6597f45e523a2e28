package ir.ixsanex.helpers

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import ir.ixsanex.R
import ir.ixsanex.databinding.ChartMarkerViewBinding
import java.text.DecimalFormat

/**
 * Shows the tapped bar's series and amount above it. The profile chart's first data set is the
 * income and its second the settlements.
 */
class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    // MarkerView inflates layoutResource as its only child
    private val binding = ChartMarkerViewBinding.bind(getChildAt(0))

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            val format = DecimalFormat("###,###")
            binding.markerValue.text =
                context.getString(R.string.product_price, format.format(e.y))
        }
        binding.markerTime.text = context.getString(
            if (highlight?.dataSetIndex == 1) R.string.chart_marker_settlement else R.string.chart_marker_income
        )
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2f), -height.toFloat())
    }
}
