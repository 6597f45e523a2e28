/*
 * Shows a paged list of posts that match an id or search text passed in the launching intent.
 * onCreate inflates the binding, sets the header title, builds the view model from a GetPostInputs
 * chosen by IS_SEARCHING, tints views with the stored accent color, attaches the adapter, and then
 * observes the view model's paged list and paging state. Each state change switches which of the
 * progress bar, list, empty layout and no-connection layout is visible. Retry invalidates the
 * current data source.
 */
package ir.ixsanex.ui.post_category_result

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.PostResultPagedListAdapter
import ir.ixsanex.databinding.ActivityPostCategoryResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity

class PostCategoryResultActivity : AppCompatActivity() {

    /**
     * The lateinit fields are set only in onCreate. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PostCategoryResultViewModel
    private lateinit var adapter: PostResultPagedListAdapter
    private lateinit var binding: ActivityPostCategoryResultBinding

    /**
     * Builds an explicit intent whose three extra keys must match the ones read in setupHeader and
     * initViewModel. isSearching 1 sends idOrSearch as the third GetPostInputs argument, 2 sends
     * it as the second, and any other value drops it.
     */
    fun start(
        context: Context,
        idOrSearch: String,
        title: String,
        isSearching: Int
    ) {
        val intent =
            Intent(context, PostCategoryResultActivity::class.java)
                .putExtra("ID_SEARCH", idOrSearch)
                .putExtra("IS_SEARCHING", isSearching)
                .putExtra("TITLE", title)
        // Android needs NEW_TASK to start an activity from a context that is not an activity, such
        // as an application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls changeStatusBarColor on a newly constructed MainActivity and passes this activity
        // as its argument.
        MainActivity().changeStatusBarColor(this)
        binding = ActivityPostCategoryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The order matters: observeRequest reads viewModel and adapter, so initViewModel and
        // setupRecyclerView must run before it.
        setupHeader()
        initViewModel()
        applyColors()
        setupRecyclerView()
        observeRequest()
    }

    private fun setupHeader() {

        binding.headerForActivityResult.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // If TITLE is missing, getStringExtra returns null and the title is left empty.
        binding.headerForActivityResult.textViewTitle.text = intent.getStringExtra("TITLE")

    }


    private fun initViewModel(){
        // When IS_SEARCHING is absent it defaults to 1, so a missing extra takes this branch. That
        // branch then requires ID_SEARCH, because the !! throws NullPointerException if it is
        // missing.
        if (intent.getIntExtra("IS_SEARCHING",1) == 1){
            val idSearch = intent.getStringExtra("ID_SEARCH")!!
            val observerInput = GetPostInputs("20" , "" , idSearch,"")
            val viewModelFactoryPaging =
                PostCategoryResultViewModelFactory(observerInput)
            // ViewModelProvider returns the view model already retained for this activity, for
            // example after rotation. The factory, and so observerInput, is used only when no
            // instance exists yet.
            viewModel =
                ViewModelProvider(
                    this, viewModelFactoryPaging
                ).get(PostCategoryResultViewModel::class.java)

        } else if (intent.getIntExtra("IS_SEARCHING",1) == 2){
            val idSearch = intent.getStringExtra("ID_SEARCH")!!
            val observerInput = GetPostInputs("20" , idSearch , "","")
            val viewModelFactoryPaging =
                PostCategoryResultViewModelFactory(observerInput)
            viewModel =
                ViewModelProvider(
                    this, viewModelFactoryPaging
                ).get(PostCategoryResultViewModel::class.java)
        } else {
            // Any IS_SEARCHING value other than 1 or 2 requests posts with no id and no search
            // text, keeping only the "20" argument.
            val observerInput = GetPostInputs("20" , "" , "","")
            val viewModelFactoryPaging =
                PostCategoryResultViewModelFactory(observerInput)
            viewModel =
                ViewModelProvider(
                    this, viewModelFactoryPaging
                ).get(PostCategoryResultViewModel::class.java)
        }

    }

    private fun observeRequest() {

        // Null lists are skipped. submitList hands each non-null paged list to the adapter.
        viewModel.dataItem .observe(this) {
            if (it != null) {
                adapter.submitList(it)
            }
        }

        viewModel.state.observe(this) {

            // Every state except LOADING hides the progress bar, including null and states the
            // when below ignores. INVISIBLE keeps the bar's layout space.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (it) {
                // The !! cannot fail here, because it has just matched a non-null enum constant.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it!!)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it!!)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it!!)
                }
                // DONE_EMPTY does not pass its state to the adapter. It only swaps the list for
                // the empty layout.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                    // Error states show a snackbar and then the no-connection layout.
                    // INTERNET_ERROR skips the snackbar.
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
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = PostResultPagedListAdapter(this)
        binding.recyclerView.adapter = adapter
        // The list starts visible, before any state arrives.
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Each call to showNoConnectionError replaces the previous listener rather than adding
        // another.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // If no paged list has arrived yet, value is null. The tap then only shows the
            // progress bar and invalidates nothing.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    /**
     * true hides every other layout. false only hides the bar and does not bring the list back;
     * listIsEmpty or showNoConnectionError decide that.
     */
    private fun showProgressBar(b: Boolean) {
        if (b) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Both branches hide the progress bar. isEmpty decides whether the list or the empty layout is
     * shown.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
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
        // The stored value must be a string that Color.parseColor accepts, such as "#FF5722".
        // Otherwise the parseColor calls below throw IllegalArgumentException.
        val color = Prefs.getString(this, "COLOR_ACCENT")

        //try again
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))

        //header
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                //System Theme
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(color))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                //Light Theme
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(color))
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                //Dark Theme
                binding.headerForActivityResult.view.background.setTint(ContextCompat.getColor(this, R.color.colorGrayBlur))
            }
        }

        //progress bar
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))

    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through ViewPump's interceptors. The !! throws if newBase is null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
