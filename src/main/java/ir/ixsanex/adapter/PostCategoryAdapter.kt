/*
 * Shows top-level post categories in a RecyclerView and narrows them by name through Filterable.
 * dataList holds every category and dataListFiltered holds the rows on screen. Binding, item count
 * and clicks all read dataListFiltered, while the filter reads only dataList and swaps
 * dataListFiltered before a full refresh. Tapping a category that has sub-categories opens the
 * child screen; any other tap opens the post results for that category.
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
import ir.ixsanex.model.output.post_category.Data
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

import java.util.ArrayList
import java.util.Locale

class PostCategoryAdapter(
    val mContext: Context,
    var dataList: MutableList<Data>
) : RecyclerView.Adapter<PostCategoryAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as dataList, so the full set shows until a filter runs,
     * and an empty query puts that object back.
     */
    private var dataListFiltered: MutableList<Data> = dataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPostCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // The count text takes the accent colour stored under COLOR_ACCENT. Color.parseColor needs
        // a form such as #FF5722 and throws IllegalArgumentException on a string it cannot parse.
        binding.textViewCategoryCount.setTextColor(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewCategoryName.text = dataListFiltered[position].name
        holder.binding.textViewCategoryCount.text = mContext.getString(
            R.string.post_count,
            dataListFiltered[position].count
        )

        // The card and the round button share one handler, so both taps lead to the same screen.
        holder.binding.cardViewCategories.setOnClickListener {
            onClick(position)
        }
        holder.binding.fabGo.setOnClickListener {
            onClick(position)
        }
    }

    private fun onClick(position: Int) {
        // childs must not be null here, or !! throws. A non-empty list means the category has
        // sub-categories to browse.
        if (dataListFiltered[position].childs!!.isNotEmpty())
            PostCategoryChildActivity().start(mContext, dataListFiltered[position])
        else
            PostCategoryResultActivity().start(
                mContext, dataListFiltered[position].id.toString(),
                dataListFiltered[position].name!!, 2
            )
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val charString = charSequence.toString()
                // An empty query returns the full list unchanged. Otherwise a new list keeps each
                // row whose name holds the query, so a query of news keeps a row named Latest
                // News.
                val resultList: MutableList<Data> = if (charString.isEmpty()) {
                    dataList
                } else {
                    val filteredList: MutableList<Data> = ArrayList()
                    for (row in dataList) {
                        // match the name case-insensitively, or as typed
                        if (row.name!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT)) ||
                            row.name!!.contains(charSequence)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Runs on the main thread after performFiltering. The whole list is replaced, so
                // notifyDataSetChanged redraws every row.
                dataListFiltered = filterResults.values as MutableList<Data>
                notifyDataSetChanged()
            }
        }
    }


    class ViewHolder(val binding: ItemPostCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
