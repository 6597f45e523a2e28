/*
 * Shows the subcategories (Child items) of one category with their names and product counts, and
 * filters them by a text query. It keeps the same two-list scheme as the category list. dataList
 * is the full source; dataListFiltered is what is counted, bound and clicked, and the Filter
 * rebuilds it from dataList and swaps it in on publish. A tap goes one level deeper when the
 * subcategory has its own children, and otherwise opens the result screen.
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
import ir.ixsanex.model.output.product_category.Child
import ir.ixsanex.ui.product_category_child.ProductCategoryChildActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.util.ArrayList
import java.util.Locale
import kotlin.text.contains

class ProductCategoryChildAdapter(
    val mContext: Context, var dataList: List<Child>
) : RecyclerView.Adapter<ProductCategoryChildAdapter.ViewHolder>(), Filterable {

    /**
     * The list on screen. It starts as dataList, and only publishResults replaces it. Every read
     * by position must use this list so that positions match what is shown.
     */
    private var dataListFiltered: List<Child>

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
     * Both clickable views send the same position to onClick.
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
     * The check is written as "== true", so a null childs list counts as having no children and
     * goes to the result screen, just like an empty one. Only a non-empty list calls
     * startForSubChild with the Child item.
     */
    private fun onClick(position: Int) {
        if (dataListFiltered[position].childs?.isNotEmpty() == true) {
            ProductCategoryChildActivity().startForSubChild(
                mContext,
                dataListFiltered[position]
            )
        } else {
            // The result screen gets the id as a string, the name and 2, the same arguments the
            // top-level category list passes.
            ProductCategoryResultActivity().start(
                mContext,
                dataListFiltered[position].id!!.toString(),
                dataListFiltered[position].name!!,
                2
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching always starts from the full dataList, so deleting characters widens the
             * result again. An empty query restores dataList itself. Example: "Ring" becomes
             * "ring" and keeps "Earrings", because "earrings" contains "ring".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val newFilteredList = if (charString.isEmpty()) {
                    dataList
                } else {
                    val filteredList = ArrayList<Child>()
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
                results.values = newFilteredList
                return results
            }

            /**
             * This takes the list made by performFiltering and redraws all rows, since both the
             * size and the order of the shown items may change.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                dataListFiltered = filterResults.values as List<Child>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val binding: ItemProductCategoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
