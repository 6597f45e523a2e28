/*
 * Shows the subcategories of one product category in a searchable list, with its title, its
 * description and a floating button that opens the product results for that category. Callers
 * launch it through start with a Data or startForSubChild with a Child; both put the category
 * under "DATA" and set the "IS_SUB_CHILD" flag, and onCreate reads that flag to choose which
 * parcelable class to read. onCreate inflates the binding before applyColors and
 * setupRecyclerView, because both touch views. The adapter is created before the search listener
 * that filters it is attached. categoryId is taken from the extra and passed on when the button is
 * tapped.
 */
package ir.ixsanex.ui.product_category_child

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductCategoryChildAdapter
import ir.ixsanex.databinding.ActivityProductCategoryChildBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.product_category.Child
import ir.ixsanex.model.output.product_category.Data
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity

class ProductCategoryChildActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProductCategoryChildBinding
    private lateinit var adapter: ProductCategoryChildAdapter

    /**
     * Holds "0" until onCreate replaces it with the category's id, and that happens before the
     * show-all listener is set.
     */
    private var categoryId = "0"

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an Activity.
     */
    fun start(context: Context, data: Data, isSubChild: Boolean = false) {
        val intent = Intent(context, ProductCategoryChildActivity::class.java)
            .putExtra("DATA", data)
            .putExtra("IS_SUB_CHILD", isSubChild)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The flag defaults to true so that onCreate reads "DATA" back as a Child rather than as a
     * Data.
     */
    fun startForSubChild(context: Context, child: Child, isSubChild: Boolean = true) {
        val intent = Intent(context, ProductCategoryChildActivity::class.java)
            .putExtra("DATA", child)
            .putExtra("IS_SUB_CHILD", isSubChild)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding has to be inflated and set before applyColors, which writes to its views.
        MainActivity().changeStatusBarColor(this)
        binding = ActivityProductCategoryChildBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyColors()

        setupRecyclerView()

        binding.imageButtonBack.setOnClickListener { onBackPressed() }

        // The flag must match the class stored under "DATA"; in either branch a missing name or id
        // makes !! throw NullPointerException.
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            binding.textViewTitle.text = intent.getParcelableExtra<Child>("DATA")?.name!!
            categoryId = intent.getParcelableExtra<Child>("DATA")?.id!!.toString()
        } else {
            categoryId = intent.getParcelableExtra<Data>("DATA")?.id!!.toString()
            binding.textViewTitle.text = intent.getParcelableExtra<Data>("DATA")?.name!!
        }

        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            binding.textViewDescription.text = intent.getParcelableExtra<Child>("DATA")?.description!!
        } else {
            binding.textViewDescription.text = intent.getParcelableExtra<Data>("DATA")?.description!!
        }

        binding.fabShowAll.setOnClickListener {
            // Passes the category id, the title as shown and the fixed value 2.
            ProductCategoryResultActivity().start(
                this,
                categoryId,
                binding.textViewTitle.text.toString(),
                2
            )
        }
    }

    private fun setupRecyclerView() {
        // The list is built from the extra's childs, which must be non-null here.
        val isSubChild = intent.getBooleanExtra("IS_SUB_CHILD", false)
        if (isSubChild)
            adapter = ProductCategoryChildAdapter(this, intent.getParcelableExtra<Child>("DATA")?.childs!!)
        else
            adapter = ProductCategoryChildAdapter(this, intent.getParcelableExtra<Data>("DATA")?.childs!!)

        // Scrolling down shrinks the button and scrolling up extends it; the isExtended checks
        // skip calls when it is already in that state, and an unchanged scrollY does nothing.
        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY)
                if (binding.fabShowAll.isExtended)
                    binding.fabShowAll.shrink()

            if (scrollY < oldScrollY)
                if (binding.fabShowAll.isExtended.not())
                    binding.fabShowAll.extend()
        })

        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
        binding.cardViewSearch.visibility = View.VISIBLE

        addQueryTextListener(binding.searchView)
    }

    private fun addQueryTextListener(searchView: SearchView) {
        // Ties the search view to the searchable configuration for this activity's component.
        val searchManager: SearchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Each change in the text re-filters the adapter, so the list follows typing without a
            // submit.
            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                // Returning false leaves the SearchView to carry out its default action as well.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored accent is not a parsable
        // color string.
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.fabShowAll.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))

        // Night mode tints the view with a fixed gray; the undefined and day modes use the accent
        // color.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> binding.view.setColorFilter(Color.parseColor(colorAccent))
            Configuration.UI_MODE_NIGHT_NO -> binding.view.setColorFilter(Color.parseColor(colorAccent))
            Configuration.UI_MODE_NIGHT_YES -> binding.view.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorGrayBlur
                )
            )
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // ViewPump wraps the base context so that its interceptors apply to inflated views;
        // newBase must not be null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
