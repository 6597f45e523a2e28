/*
 * Shows product categories in a RecyclerView, each with its name and product count, and lets the
 * user narrow the list with a text query. The constructor's dataList stays the full source. A
 * second list, dataListFiltered, is what the adapter counts and binds. The Filter builds a new
 * list from dataList on each query, and publishResults swaps that list in and refreshes every row.
 * A tap on a row's card or button opens one of two screens, chosen by whether the category has
 * children.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductCategoryBinding
import ir.ixsanex.model.output.product_category.Data
import ir.ixsanex.ui.product_category_child.ProductCategoryChildActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.util.ArrayList
import java.util.Locale
import kotlin.text.contains

class ProductCategoryAdapter(
    val mContext: Context, var dataList: List<Data>
) : RecyclerView.Adapter<ProductCategoryAdapter.ViewHolder>(), Filterable {

    /**
     * This is the list actually on screen. It starts as the same list as dataList and is replaced
     * only in publishResults, so getItemCount, onBindViewHolder and onClick must all read it, not
     * dataList.
     */
    private var dataListFiltered: List<Data>

    init {
        dataListFiltered = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemProductCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    /**
     * The card and fabGo both call onClick with the bound position, so either one leads to the
     * same screen.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            textViewCategoryName.text = dataListFiltered[position].name
            textViewCategoryCount.text = mContext.getString(
                R.string.product_count,
                dataListFiltered[position].count
            )
            cardViewCategories.setOnClickListener {
                onClick(position)
            }
            fabGo.setOnClickListener {
                onClick(position)
            }
        }
    }

    /**
     * A category whose childs list is empty opens ProductCategoryResultActivity with its id as a
     * string, its name and 2. Any other category opens ProductCategoryChildActivity with the whole
     * Data item and false.
     */
    private fun onClick(position: Int) {
        if (dataListFiltered[position].childs?.isEmpty()!!) {
            ProductCategoryResultActivity().start(
                mContext,
                dataListFiltered[position].id!!.toString(),
                dataListFiltered[position].name!!,
                2
            )
        } else {
            ProductCategoryChildActivity().start(
                mContext,
                dataListFiltered[position],
                false
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Each query is matched against the full dataList, not against the current filtered
             * list, so narrowing starts over every time. An empty query gives back dataList
             * itself. Example: "SHO" is lowercased to "sho" and keeps a category named "Shoes".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val newList = if (charString.isEmpty()) {
                    dataList
                } else {
                    val filteredList = ArrayList<Data>()
                    for (data in dataList) {
                        if (data.name?.lowercase(Locale.ROOT)
                                ?.contains(charString.lowercase(Locale.ROOT))!!
                            || data.name?.contains(charSequence)!!
                        ) {
                            filteredList.add(data)
                        }
                    }
                    filteredList
                }
                val results = FilterResults()
                results.values = newList
                return results
            }

            /**
             * The cast relies on values being the List built in performFiltering. The whole data
             * set is reported as changed because the list may be replaced entirely.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                dataListFiltered = filterResults.values as List<Data>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Holds the inflated item binding, so onBindViewHolder reaches its views without lookups.
     */
    class ViewHolder(val binding: ItemProductCategoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
