/*
 * Shows the children of a category passed in the launching intent under the "DATA" key, where the
 * "IS_SUB_CHILD" flag says whether that extra is read back as a Data or a Child. onCreate inflates
 * the binding and tints views from the stored accent color. It then builds the adapter from the
 * item's childs list and fills in the title and description. Typing in the search view filters the
 * adapter, scrolling shrinks or extends the show-all button, and that button opens the result
 * screen for the current item. The flag and the stored type must agree, because every read of the
 * extra is force-unwrapped.
 */
package ir.ixsanex.ui.post_category_child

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
import ir.ixsanex.adapter.PostCategoryChildAdapter
import ir.ixsanex.databinding.ActivityProductCategoryChildBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.post_category.Child
import ir.ixsanex.model.output.post_category.Data
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

class PostCategoryChildActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProductCategoryChildBinding
    private lateinit var adapter: PostCategoryChildAdapter

    /**
     * This is an instance method, so callers create an activity object only to build the intent.
     * FLAG_ACTIVITY_NEW_TASK lets the launch come from a context that is not an activity.
     */
    fun start(context: Context, data: Data, isSubChild: Boolean = false, ) {
        val intent = Intent(context, PostCategoryChildActivity::class.java)
            .putExtra("DATA", data)
            .putExtra("IS_SUB_CHILD", isSubChild)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * This follows the same launch path but stores a Child, so the flag defaults to true and
     * onCreate reads the extra back as a Child.
     */
    fun startForSubChild(
        context: Context,
        child: Child,
        isSubChild: Boolean = true,
    ) {
        val intent = Intent(context, PostCategoryChildActivity::class.java)
            .putExtra("DATA", child)
            .putExtra("IS_SUB_CHILD", isSubChild)

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity().changeStatusBarColor(this)
        binding = ActivityProductCategoryChildBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // applyColors and setupRecyclerView both use binding, so they must run after it is
        // inflated.
        applyColors()
        setupRecyclerView()

        binding.imageButtonBack.setOnClickListener { onBackPressed() }

        // add title
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            // The !! throws if the extra is absent, is not of the expected type, or has a null
            // name.
            binding.textViewTitle.text = intent.getParcelableExtra<Child>("DATA")?.name!!
        } else {
            binding.textViewTitle.text = intent.getParcelableExtra<Data>("DATA")?.name!!
        }

        // load description
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            binding.textViewDescription.text =
                intent.getParcelableExtra<Child>("DATA")?.description!!
        } else {
            binding.textViewDescription.text =
                intent.getParcelableExtra<Data>("DATA")?.description!!
        }

        binding.fabShowAll.setOnClickListener {
            // The id of whichever type the flag selects is turned into text. Together with the
            // title currently shown, it is handed to the result screen.
            PostCategoryResultActivity().start(
                this,
                (if (intent.getBooleanExtra("IS_SUB_CHILD", false)) intent.getParcelableExtra<Child>("DATA")?.id
                else intent.getParcelableExtra<Data>("DATA")?.id).toString(),
                binding.textViewTitle.text.toString(),
                2
            )
        }
    }

    private fun setupRecyclerView() {
        // The adapter is assigned before the search listener is added, since that listener calls
        // adapter.filter and the lateinit field would throw if unset.
        adapter = if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            PostCategoryChildAdapter(this, intent.getParcelableExtra<Child>("DATA")?.childs!!)
        } else {
            PostCategoryChildAdapter(this, intent.getParcelableExtra<Data>("DATA")?.childs!!)
        }

        // shrink the button while scrolling down, extend it while scrolling up
        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                if (binding.fabShowAll.isExtended) {
                    binding.fabShowAll.shrink()
                }
            }
            if (scrollY < oldScrollY) {
                if (!binding.fabShowAll.isExtended) {
                    binding.fabShowAll.extend()
                }
            }
        })


        binding.recyclerView.apply {
            adapter = this@PostCategoryChildActivity.adapter
            visibility = View.VISIBLE
        }
        binding.cardViewSearch.visibility = View.VISIBLE
        val search = binding.searchView

        addQueryTextListener(search)

    }

    private fun addQueryTextListener(search: SearchView) {
        // Get the SearchView and set the searchable configuration
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // This binds the search view to the searchable configuration registered for this
        // activity's component.
        search.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // Listen to search view item on click event.
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                // Returning false leaves the search view to do its default handling after the list
                // is filtered.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color, and it is parsed again below.
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")
        binding.fabShowAll.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.apply {
            // Only the night bits of uiMode are kept. A value outside the three cases leaves the
            // view without a color filter.
            val nightModeFlags =(resources?.configuration?.uiMode //detect dark mode
                ?.and(Configuration.UI_MODE_NIGHT_MASK))
            when(nightModeFlags){
                Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    binding.view.setColorFilter(Color.parseColor(accentColor))
                Configuration.UI_MODE_NIGHT_NO ->
                    binding.view.setColorFilter(Color.parseColor(accentColor))
                Configuration.UI_MODE_NIGHT_YES ->
                    binding.view.setColorFilter(ContextCompat.getColor(this@PostCategoryChildActivity, R.color.colorGrayBlur))
            }

        }

    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context routes view inflation through ViewPump. The !! throws if the
        // system passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
