/*
 * Adapts ItemTouchHelper for search history rows. Each drawing and selection callback is
 * redirected from the whole item view to the holder's viewForeground through the library's default
 * UI util. A finished swipe is forwarded to the listener with the row's adapter position, and no
 * item is removed here.
 */
package ir.ixsanex.helpers

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.adapter.SearchHistoryAdapter

/**
 * Swipes only the foreground of a search history row, so its background stays in place under it.
 */
class HistoryItemTouchHelper(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: RecyclerItemTouchHelperListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Reports every move as accepted without reordering any data. Dragging can only start if
        // dragDirs allows it.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // ItemTouchHelper passes null when the selection ends, so the foreground is marked
        // selected only for a real row.
        if (viewHolder != null) {
            val foregroundView = (viewHolder as SearchHistoryAdapter.ViewHolder).viewForeground
            getDefaultUIUtil().onSelected(foregroundView)
        }
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Each callback casts to SearchHistoryAdapter.ViewHolder, so the helper must only be
        // attached to a list that uses that adapter's holders.
        val foregroundView = (viewHolder as SearchHistoryAdapter.ViewHolder).viewForeground
        getDefaultUIUtil().onDrawOver(
            c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive
        )
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val foregroundView = (viewHolder as SearchHistoryAdapter.ViewHolder).viewForeground
        getDefaultUIUtil().clearView(foregroundView)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val foregroundView = (viewHolder as SearchHistoryAdapter.ViewHolder).viewForeground
        getDefaultUIUtil().onDraw(
            c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // bindingAdapterPosition is read when the swipe ends. It can be RecyclerView.NO_POSITION,
        // -1, if the row is no longer bound to the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
    }
}
