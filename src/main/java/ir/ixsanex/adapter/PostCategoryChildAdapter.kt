/*
 * Lists the sub-categories of one category in a RecyclerView and lets the user narrow them by
 * name. dataList keeps every Child and dataListFiltered keeps the rows that are shown. The filter
 * builds a new selection from dataList and swaps it into dataListFiltered before redrawing.
 * Tapping a row goes one level deeper when that child has children of its own, or else opens the
 * posts of that child, so nested trees are walked one screen per level.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.post_category.Child
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

import java.util.ArrayList
import java.util.Locale

class PostCategoryChildAdapter(
    val mContext: Context,
    var dataList: MutableList<Child>
) : RecyclerView.Adapter<PostCategoryChildAdapter.ViewHolder>(), Filterable {

    /**
     * Begins as the same list object as dataList, so until a query is typed the adapter shows, and
     * sees changes to, the full list.
     */
    private var dataListFiltered: MutableList<Child> = dataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPostCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // Each new row tints its count with the COLOR_ACCENT preference. The value goes through
        // Color.parseColor, which throws IllegalArgumentException if it is not a colour string
        // like #3F51B5.
        binding.textViewCategoryCount.setTextColor(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Name and post count come from the filtered list, so position is an index into the rows
        // shown, not into dataList.
        holder.binding.textViewCategoryName.text = dataListFiltered[position].name
        holder.binding.textViewCategoryCount.text = mContext.getString(
            R.string.post_count,
            dataListFiltered[position].count
        )
        holder.binding.cardViewCategories.setOnClickListener { onClick(position) }
        holder.binding.fabGo.setOnClickListener { onClick(position) }
    }

    private fun onClick(position: Int) {
        // A child whose own childs list is non-empty is a branch and opens the child screen
        // through startForSubChild. A null childs list makes !! throw.
        if (dataListFiltered[position].childs!!.isNotEmpty()) {
            PostCategoryChildActivity().startForSubChild(
                mContext,
                dataListFiltered[position]
            )
        } else {
            // A leaf child opens its posts, passing its id as text, its name (which must not be
            // null) and the value 2.
            PostCategoryResultActivity().start(
                mContext,
                dataListFiltered[position].id.toString(), dataListFiltered[position].name!!,
                2
            )
        }
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val charString = charSequence.toString()
                // With an empty query the result is dataList itself. Otherwise a fresh ArrayList
                // collects the matches in their original order.
                val result: MutableList<Child> =
                    if (charString.isEmpty()) {
                        dataList
                    } else {
                        val filteredList: MutableList<Child> = ArrayList()
                        for (row in dataList) {
                            // match the name case-insensitively, or as typed
                            if (row.name!!.lowercase(Locale.ROOT).contains(
                                    charString.lowercase(
                                        Locale.ROOT
                                    )
                                ) ||
                                row.name!!.contains(charSequence)
                            ) {
                                filteredList.add(row)
                            }
                        }
                        filteredList
                    }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Replaces the shown rows wholesale, so notifyDataSetChanged rebinds every visible
                // row rather than animating single changes.
                dataListFiltered = filterResults.values as MutableList<Child>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val binding: ItemPostCategoryBinding) : RecyclerView.ViewHolder(binding.root)

}
