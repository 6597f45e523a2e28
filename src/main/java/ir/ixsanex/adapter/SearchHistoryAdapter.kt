/*
 * Lists past search queries kept in Prefs under HISTORY_LIST, each stored as query:date with the
 * date in dd/MM/yyyy form. Each row shows the query and its age in days, computed by getDiff and
 * turned into text by getDiffString, and tapping the row's foreground starts a product search for
 * that query. remove and clear write the changed list back to Prefs. add changes only the
 * in-memory list, and reload replaces that list with the stored one. The constructor accepts a
 * null list, but every method here needs it to be non-null.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SearchHistoryAdapter(val mContext: Context, var mQueryList: ArrayList<String>?) :
    RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    /**
     * Appends to the end of the list without saving it. The insert notification uses the given
     * position, so that position should be the list's size before the append.
     */
    fun add(position: Int, mHistory: String) {
        mQueryList!!.add(mHistory)
        notifyItemInserted(position)
    }

    /**
     * The list is saved to Prefs before the notification, so the stored list and the displayed
     * list agree.
     */
    fun remove(position: Int) {
        mQueryList!!.removeAt(position)
        updatePrefList()
        notifyItemRemoved(position)
    }

    fun clear() {
        mQueryList!!.clear()
        clearPrefList()
        notifyDataSetChanged()
    }

    /**
     * Replaces the list with what Prefs returns, so entries added with add and not yet written by
     * updatePrefList are dropped.
     */
    fun reload() {
        mQueryList = Prefs.getListString(mContext, "HISTORY_LIST")
        notifyDataSetChanged()
    }

    fun updatePrefList() {
        Prefs.putListString(mContext, "HISTORY_LIST", mQueryList!!)
    }

    fun clearPrefList() {
        Prefs.putListString(mContext, "HISTORY_LIST", ArrayList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_history, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries are stored as "query:date"
        val entry = mQueryList!![position]
        // Splitting at the last colon keeps any colons inside the query: "a:b:d" gives query "a:b"
        // and date "d".
        val query = entry.substringBeforeLast(":")
        val date = entry.substringAfterLast(":")
        holder.query.text = query
        holder.date.text = getDiffString(getDiff(date).toInt())
        // The search uses the displayed query text, which is the part of the entry before its last
        // colon.
        holder.viewForeground.setOnClickListener(View.OnClickListener {
            val search = holder.query.text.toString()
            val bundle = Bundle()
            bundle.putString("SEARCH", search)
            ProductCategoryResultActivity().start(mContext, search, search, 1)
        })
    }

    override fun getItemCount(): Int {
        return mQueryList!!.size
    }


    /**
     * Formatting today's date and parsing it back drops the time of day, so both dates fall at
     * midnight and the gap divides into whole days; convert truncates toward zero. A parse failure
     * leaves the result at 0, which displays as today.
     */
    fun getDiff(queryDate: String): Long {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        var difference: Long = 0
        try {
            val currentDate = dateFormat.parse(
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(Date())
            )
            val userDate = dateFormat.parse(queryDate)
            val different = currentDate.time - userDate.time
            difference = TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return difference
    }

    /**
     * 0 and 1 map to string resources. Larger counts show the number followed by a fixed suffix,
     * and negative counts, which come from dates after today, show an empty string.
     */
    fun getDiffString(diff: Int): String {
        return when {
            diff == 0 -> {
                mContext.getString(R.string.today)
            }
            diff == 1 -> {
                mContext.getString(R.string.yesterday)
            }
            diff > 1 -> {
                "$diff روز قبل "
            }
            else -> {
                ""
            }
        }
    }

    /**
     * viewForeground receives the click listener; viewBackground is only looked up here.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var query: TextView = view.findViewById(R.id.query)
        var date: TextView = view.findViewById(R.id.queryTime)
        var viewBackground: RelativeLayout = view.findViewById(R.id.view_background)
        var viewForeground: RelativeLayout = view.findViewById(R.id.view_foreground)
    }
}
