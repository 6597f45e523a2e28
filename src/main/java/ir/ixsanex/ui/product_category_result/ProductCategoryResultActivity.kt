/*
 * Shows a paged product list whose query depends on the "IS_SEARCHING" code and "ID_SEARCH" text
 * in the launching intent. onCreate runs its setup steps in a fixed order: initViewModel and
 * setupRecyclerView must finish before observeRequest, which uses both the view model and the
 * adapter. The view model's data LiveData sends each PagedList to the adapter. Its state LiveData
 * switches between the progress, empty and error layouts. The retry button invalidates the current
 * data source so paging starts again, and the accent color comes from the "COLOR_ACCENT"
 * preference.
 */
package ir.ixsanex.ui.product_category_result

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductResultPagedListAdapter
import ir.ixsanex.databinding.ActivityPostCategoryResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity

class ProductCategoryResultActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any helper reads a view; every later method goes through it.
     */
    private lateinit var binding: ActivityPostCategoryResultBinding

    private lateinit var viewModel: ProductCategoryResultViewModel
    /**
     * Assigned in setupRecyclerView; both observers write to it, so it must exist before
     * observeRequest runs.
     */
    private lateinit var adapter: ProductResultPagedListAdapter

    /**
     * Puts the three extras that initViewModel ("ID_SEARCH", "IS_SEARCHING") and setupHeader
     * ("TITLE") read back.
     */
    fun start(context: Context, idOrSearch: String, title: String, isSearching: Int) {
        val intent = Intent(context, ProductCategoryResultActivity::class.java)
                .putExtra("ID_SEARCH", idOrSearch)
                .putExtra("IS_SEARCHING", isSearching)
                .putExtra("TITLE", title)
        // Plain assignment replaces any flags already on the intent. SINGLE_TOP reuses the
        // instance if this activity is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MainActivity().changeStatusBarColor(this)

        binding = ActivityPostCategoryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupHeader()
        initViewModel()
        applyColors()
        setupRecyclerView()
        observeRequest()
    }

    private fun initViewModel() {
        // A missing code defaults to 1. Code 1 puts ID_SEARCH in the third factory slot, 2 in the
        // second and 4 in the seventh; any other code passes only empty strings. Every branch
        // passes 15 first. For example, start(ctx, "abc", "T", 2) builds the factory (15, "abc",
        // "", "", "", "", ""). With codes 1, 2 and 4, the !! throws if ID_SEARCH is absent.
        if (intent.getIntExtra("IS_SEARCHING", 1) == 1) {
            val idOfPostCategory = intent.getStringExtra("ID_SEARCH")!!
            val factory = ProductCategoryResultViewModelFactory(15, "", idOfPostCategory ,"","","","")
            viewModel = ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        } else if (intent.getIntExtra("IS_SEARCHING", 1) == 2) {
            val idOfPostCategory = intent.getStringExtra("ID_SEARCH")!!
            val factory = ProductCategoryResultViewModelFactory(15, idOfPostCategory, "","","","","")
            viewModel = ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        }else if(intent.getIntExtra("IS_SEARCHING", 1) == 4){
            val title = intent.getStringExtra("ID_SEARCH")!!
            val factory = ProductCategoryResultViewModelFactory(15,
                "",
                "","",
                "","",
                title)
            viewModel = ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        }else {
            val factory = ProductCategoryResultViewModelFactory(15, "", "","","","","")
            viewModel = ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        }
    }

    private fun observeRequest() {

        // Null lists are skipped, so the adapter keeps its previous contents.
        viewModel.data.observe(this, Observer { popularPosts ->
            if (popularPosts != null) {
                adapter.submitList(popularPosts)
            }
        })

        // Any status except LOADING hides the spinner. The spinner therefore shows only during the
        // first load or after a retry.
        viewModel.getState().observe(this, Observer<NetworkStatusPaging?> { status ->

            if (status != NetworkStatusPaging.LOADING)
                showProgressBar(false)

            when (status) {

                NetworkStatusPaging.LOADING -> {
                }
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    // The !! cannot fail here, because the branch matched a non-null enum
                    // constant.
                    adapter.setState(status!!)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(status!!)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(status!!)
                }
                // Unlike the DONE variants, this branch does not pass the status to the adapter
                // and only swaps in the empty layout.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                    // Each error status shows its own snackbar text and then the no-connection
                    // layout. INTERNET_ERROR skips the snackbar.
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.request_error_401))
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.request_error_400))
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.request_not_found))
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_500))
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_please_try_again))
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {

                }
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = ProductResultPagedListAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        // Hides the list and spinner. The click listener is set again on each error and replaces
        // the previous one.
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the current PagedList's data source makes the view model's paging build
            // a fresh source. If data has no value yet, the spinner still shows but no reload is
            // triggered.
            viewModel.data.value?.dataSource?.invalidate()
        }
    }

    /**
     * true hides every other layout. false only makes the spinner INVISIBLE, which keeps its
     * layout space, and leaves the other views unchanged.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Called with false on DONE_LOADED and true on DONE_EMPTY. Either way it hides the spinner and
     * shows exactly one of the list or the empty layout.
     */
    private fun listIsEmpty(empty: Boolean) {
        if (empty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if this stored string is not a color it
        // recognizes.
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        // In night mode the header gets a fixed gray. Day and undefined modes use the accent
        // color. The spinner and retry button always use the accent.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.headerForActivityResult.view.background.setTint(ContextCompat.getColor(this, R.color.colorGrayBlur))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(colorAccent))
            }
        }
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    private fun setupHeader() {
        // The close button behaves the same as the system back action.
        binding.headerForActivityResult.imageButtonClose.setOnClickListener {
            onBackPressed()
        }
        // If TITLE was not supplied, the header title is left empty.
        binding.headerForActivityResult.textViewTitle.text = intent.getStringExtra("TITLE")
        binding.headerForActivityResult.imageViewCover.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_product_category_cover)
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so that view inflation in this activity passes through ViewPump.
        // The !! throws if the system passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
