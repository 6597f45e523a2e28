/*
 * Backs an expandable list in which each title in headers is a group and the group's children are
 * the list stored under that title in children, so two groups with the same title share one child
 * list. Header and child views reuse convertView when one is given, and every bind tints the icon
 * with the stored accent color. Ids are plain positions and are declared unstable.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import ir.ixsanex.databinding.ItemListGroupChildProfileDrawerBinding
import ir.ixsanex.databinding.ItemListGroupHeaderProfileDrawerBinding
import ir.ixsanex.helpers.Prefs

/**
 * Groups are the drawer titles in headers; the children of a group are looked up in children by
 * its title.
 */
class ProfileDrawerAdapter(
    val mContext: Context,
    private val headers: ArrayList<String>,
    private val children: MutableMap<String, ArrayList<String>?>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A title that is missing from the map, or mapped to null, has zero children.
        return children[headers[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The list asks only for positions below getChildrenCount, which is zero for a null entry,
        // so the !! is reached only when a list is present.
        return children[headers[groupPosition]]!![childPosition]
    }

    /**
     * Ids equal positions and hasStableIds is false, so the list does not rely on them across data
     * changes.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled convertView is bound again instead of inflating a new header row.
        val binding = if (convertView == null)
            ItemListGroupHeaderProfileDrawerBinding.inflate(LayoutInflater.from(mContext), parent, false)
        else
            ItemListGroupHeaderProfileDrawerBinding.bind(convertView)

        binding.textViewHeadre.text = getGroup(groupPosition) as String
        // The arrow shows whether the group is open
        binding.imageViewIcon.setImageResource(
            if (isExpanded) android.R.drawable.arrow_up_float else android.R.drawable.arrow_down_float
        )
        binding.imageViewIcon.setColorFilter(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val binding = if (convertView == null)
            ItemListGroupChildProfileDrawerBinding.inflate(LayoutInflater.from(mContext), parent, false)
        else
            ItemListGroupChildProfileDrawerBinding.bind(convertView)

        binding.textViewChild.text = getChild(groupPosition, childPosition) as String
        // Every child gets the same presence_online icon; only the text differs.
        binding.imageViewIcon.setImageResource(android.R.drawable.presence_online)
        binding.imageViewIcon.setColorFilter(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        return binding.root
    }

    // Children must be selectable, or the drawer's child click listener never fires
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
