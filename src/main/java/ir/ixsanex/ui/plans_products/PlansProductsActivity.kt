/*
 * Shows the products of one plan as a paged list. The plan id and name arrive as intent extras:
 * the id goes to the view model factory and the name to the title. The view model's paged list
 * feeds the adapter, and its network state decides which one of four views is shown: the list, the
 * progress bar, the empty-result layout or the no-connection layout. Retrying from the error
 * layout invalidates the current data source so paging starts again.
 */
package ir.ixsanex.ui.plans_products

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.PlansProductsPagedAdapter
import ir.ixsanex.databinding.ActivityPlansProductsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.Membership.PlansProductViewModel
import ir.ixsanex.ui.main.fragments.Membership.PlansProductViewModelFactory

class PlansProductsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlansProductsBinding
    private lateinit var viewModelPlansProduct: PlansProductViewModel

    private lateinit var adapterPlansProduct: PlansProductsPagedAdapter


    /**
     * Builds the launch intent with the "ID" and "NAME" keys that onCreate reads back.
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity.
     */
    fun start(context: Context, planId: Int, planName: String) {
        val intent = Intent(context, PlansProductsActivity::class.java)
            .putExtra("ID", planId)
            .putExtra("NAME", planName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlansProductsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after setContentView, because it writes to views owned by the binding.
        applyColors()

        MainActivity().changeStatusBarColor(this)



        // The factory gets the plan id, falling back to 0 when the "ID" extra is missing.
        viewModelPlansProduct = ViewModelProvider(
            this,
            PlansProductViewModelFactory(intent.getIntExtra("ID", 0))
        ).get(PlansProductViewModel::class.java)

        binding.textViewPlansName.text = intent.getStringExtra("NAME")

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }
        setupRecyclerViewPlansProduct()

        observerPlansProduct()


    }

    private fun observerPlansProduct() {
        // Each paged list the view model emits replaces the adapter's list. A null value is
        // skipped.
        viewModelPlansProduct.dataItem.observe(this) {
            it?.let { adapterPlansProduct.submitList(it) }
        }

        viewModelPlansProduct.getState().observe(this) {
            // Every state except LOADING hides the progress bar. This includes states that the
            // when below ignores.
            if (it != NetworkStatusPaging.LOADING)
                showProgressBar(false)

            when (it) {
                // The adapter gets the paging states so it can show or clear its own loading row
                // at the end of the list.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapterPlansProduct.setState(it)
                }
                NetworkStatusPaging.DONE_LOADED -> {
                    adapterPlansProduct.setState(it)
                    listIsEmpty(false)
                }
                // Unlike DONE_LOADED, this does not touch view visibility, so whichever layout is
                // already showing stays.
                NetworkStatusPaging.DONE -> {
                    adapterPlansProduct.setState(it)
                }
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }

                // Each error state shows its own toast and then the no-connection layout with the
                // retry button.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true,
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_error_401),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_error_400),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_please_try_again),
                        true,
                        true,
                    )
                    showNoConnectionError()
                }

                // Shows the layout only, with no toast.
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> {}
            }
        }
    }


    private fun setupRecyclerViewPlansProduct() {
        adapterPlansProduct = PlansProductsPagedAdapter(this)
        binding.recyclerView.apply {
            adapter = adapterPlansProduct
        }
        binding.recyclerView.visibility = View.VISIBLE // Set the initial visibility of recyclerview
    }

    /**
     * Showing the progress bar hides both the list and the error layout. Hiding it uses INVISIBLE
     * rather than GONE, so the bar keeps its space in the layout.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Switches between the list and the empty-result layout. The no-connection layout is left as
     * it is.
     */
    private fun listIsEmpty(emptyState: Boolean) {
        if (emptyState) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The listener is set again each time this runs, replacing the earlier one.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // If no paged list has been emitted yet, nothing is invalidated and the progress bar
            // stays visible.
            viewModelPlansProduct.dataItem.value?.dataSource?.invalidate() // invalidate the data source so the list is reloaded
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump before the activity uses it. A null context throws
        // here because of the !! operator.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    private fun applyColors(){
        // The stored accent string goes to Color.parseColor, which throws IllegalArgumentException
        // for text that is not a valid color, such as "#FF5722" missing its "#".
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        // The same accent tints the progress bar, the retry button and the binding's view.
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.view.setBackgroundColor(
            Color.parseColor(colorAccent)
        )
    }
}
