/*
 * Handles the search screen. A submitted query gets today's date appended and is added to the
 * front of a string list stored in Prefs under "HISTORY_LIST", then opens in
 * ProductCategoryResultActivity. The stored list is shown in a RecyclerView, or in an empty view
 * when the list is empty. Swiping an entry right removes it, and the clear controls empty the
 * list. All view access goes through the nullable binding, which exists from onCreateView until
 * onDestroyView.
 */
package ir.ixsanex.ui.main.fragments.SearchFragment

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.adapter.SearchHistoryAdapter
import ir.ixsanex.databinding.FragmentSearchBinding
import ir.ixsanex.helpers.HistoryItemTouchHelper
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implementing the listener lets this fragment pass itself to HistoryItemTouchHelper, which then
 * calls onSwiped here.
 */
class SearchFragment : Fragment(), HistoryItemTouchHelper.RecyclerItemTouchHelperListener {
    /**
     * Re-read from Prefs by setupHistory and setQueryToPref, so it mirrors the stored list rather
     * than holding its own state.
     */
    private var mQueryList: ArrayList<String>? = null
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every later use of mContext depends on this assignment, which happens before
        // onCreateView.
        mContext = context
    }

    /**
     * Held by this fragment instance and valid only while its view exists.
     */
    private var binding: FragmentSearchBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and listener wiring run once for each view; the binding is cleared when the
        // view is destroyed.
        if (binding == null) {
            binding = FragmentSearchBinding.inflate(inflater, container, false)
            setupView()
        }
        // Runs for every view, so a changed accent colour in Prefs shows up the next time the view
        // is created.
        applyColors()

        binding?.contentSearchValuesCount?.fabVoice?.setOnClickListener {
            ProductCategoryResultActivity().start(
                mContext,
                "صوتی",
                "صوتی",
                1
            )
        }
        binding?.contentSearchValuesCount?.fabVideo?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "تصویری", "تصویری", 1)
        }
        binding?.contentSearchValuesCount?.fabPack?.setOnClickListener {
            // The two strings differ: the second joins its last two words with U+200C (zero-width
            // non-joiner) instead of a space.
            ProductCategoryResultActivity().start(mContext, "پک شده ها", "پک شده\u200cها", 1)
        }
        binding?.contentSearchValuesCount?.fabBook?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "کتاب صوتی", "کتاب صوتی", 1)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dropping the adapter makes the next setQueryToPref build a new adapter instead of
        // reloading one tied to the destroyed view.
        searchHistoryAdapter = null
    }

    private fun setupView() {
        // The `!!` holds because setupView is called only right after inflation.
        addQueryTextListener(binding?.searchView!!)
        setupHistory()
        // setupSearchHistory, called through setupHistory, already sets a layout manager; this
        // line replaces it with another LinearLayoutManager.
        binding?.searchHistory?.layoutManager = LinearLayoutManager(mContext)
        binding?.emptyView?.setOnClickListener {
            clearAll()
        }
        binding?.clearAll?.setOnClickListener {
            clearAll()
        }
    }

    private fun addQueryTextListener(searchView: SearchView) {
        val searchManager = mContext.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        // listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The field is emptied and collapsed first, so it is closed again when the user
                // comes back from the result screen.
                searchView.setQuery("", false)
                searchView.isIconified = true
                searchView.clearFocus()
                setQuery(query)
                setupHistory()
                // Returning true marks the submit as handled, so SearchView does not launch its
                // own ACTION_SEARCH.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionClick(position: Int): Boolean {
                val cursor = searchView.suggestionsAdapter.cursor
                cursor.moveToPosition(position)
                // Reads column index 2 of the suggestions cursor. Passing `true` to setQuery sends
                // the value through onQueryTextSubmit, so history and navigation match a typed
                // query.
                val suggestion = cursor.getString(2)
                searchView.setQuery(suggestion, true)
                return true
            }

            override fun onSuggestionSelect(position: Int): Boolean {
                return true
            }
        })
    }

    fun setQuery(query: String) {
        val dateFormat: DateFormat =
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = Date()
        // For example, "piano" is stored as "piano:" followed by the dd/MM/yyyy date. The result
        // screen gets only the bare query.
        setQueryToPref(query + ":" + dateFormat.format(date))
        getQueried(query)
    }

    private fun setQueryToPref(query: String) {
        mQueryList = Prefs.getListString(
            mContext,
            "HISTORY_LIST"
        )
        // Inserting at index 0 keeps the newest entry first. Repeated queries are added again
        // rather than merged.
        mQueryList?.add(0, query)
        Prefs.putListString(
            mContext,
            "HISTORY_LIST",
            mQueryList!!
        )
        if (searchHistoryAdapter != null) {
            searchHistoryAdapter!!.reload()
        } else {
            setupSearchHistory(mQueryList!!)
        }
    }

    private fun getQueried(query: String) {
        val bundle = Bundle()
        bundle.putString("SEARCH", query)

        ProductCategoryResultActivity().start(
            mContext,
            query,
            query,
            1
        )
    }

    fun setupHistory() {
        mQueryList = Prefs.getListString(
            mContext,
            "HISTORY_LIST"
        )
        if (!mQueryList!!.isEmpty()) {
            setupSearchHistory(mQueryList!!)
            toggleViews(false)
        } else {
            toggleViews(true)
        }
    }

    private fun toggleViews(shouldHide: Boolean) {
        if (shouldHide) {
            binding?.searchHistory?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
        } else {
            binding?.searchHistory?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
        }
    }

    private fun setupSearchHistory(mHistoryList: ArrayList<String>) {
        // setupSearchHistory runs again after each submit. Checking for an existing decoration
        // means the divider and the swipe helper are attached only once per RecyclerView, while
        // the adapter and layout manager are replaced on every call.
        val firstSetup = binding?.searchHistory?.itemDecorationCount == 0
        searchHistoryAdapter = SearchHistoryAdapter(mContext, mHistoryList)
        binding?.searchHistory?.layoutManager = LinearLayoutManager(activity)
        binding?.searchHistory?.itemAnimator = DefaultItemAnimator()
        val dividerItemDecoration = DividerItemDecoration(
            binding?.searchHistory?.context,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.list_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        if (firstSetup) binding?.searchHistory?.addItemDecoration(dividerItemDecoration)
        binding?.searchHistory?.adapter = searchHistoryAdapter

        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
            HistoryItemTouchHelper(0, ItemTouchHelper.RIGHT, this)
        if (firstSetup) ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding?.searchHistory)
    }

    private fun clearAll() {
        // When no adapter exists, only the empty view is shown.
        searchHistoryAdapter?.clear()
        toggleViews(true)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        (mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        if (viewHolder is SearchHistoryAdapter.ViewHolder) {
            searchHistoryAdapter!!.remove(position)
            // Removing the last entry switches to the empty view through clearAll.
            if (searchHistoryAdapter!!.itemCount < 1) {
                clearAll()
            }
        }
    }

    private fun applyColors() {
        val colorAccent =
            Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour
        // such as "#RRGGBB".
        binding?.emptyView?.setTextColor(Color.parseColor(colorAccent))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (Intent.ACTION_SEARCH == intent?.action) {
            // The `!!` on the next use throws if the intent carries no SearchManager.QUERY extra.
            val query = intent.getStringExtra(SearchManager.QUERY)

            ProductCategoryResultActivity().start(
                mContext,
                query!!,
                query,
                1
            )
        }
    }
}
