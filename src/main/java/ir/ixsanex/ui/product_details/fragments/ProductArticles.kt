/*
 * Shows a product's articles in an expandable list, loaded through a view model shared at activity
 * scope. The product id comes in through the arguments bundle and is read in onCreate; each time
 * the view is created the fragment starts a fetch and observes the view model's status. Each
 * status decides which of four views is visible: the progress bar, the list, an empty-result
 * message, or a no-connection layout whose retry button fetches again. The progress bar and retry
 * button are tinted with an accent color stored in preferences.
 */
package ir.ixsanex.ui.product_details.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductArticlesAdapter
import ir.ixsanex.databinding.FragmentProductArticlesBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

/**
 * Key that newInstance uses to store the product id and onCreate uses to read it back.
 */
private const val ARG_PARAM1 = "param1"
class ProductArticles : Fragment() {

    /**
     * Stays 0 when no arguments are set, and Bundle.getInt also returns 0 when the key is missing.
     */
    private var productId: Int = 0
    private lateinit var mContext: Context
    private lateinit var binding: FragmentProductArticlesBinding
    private lateinit var adapter: ProductArticlesAdapter
    /**
     * Scoped to the activity, so status and resultBody are shared with other fragments of that
     * activity and outlive this fragment's view. The lazy lookup needs the fragment to be
     * attached, because requireActivity throws otherwise.
     */
    private val viewModel: ProductArticlesViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductArticlesViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, snackbars, toasts and the preference lookup.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentProductArticlesBinding.inflate(inflater, container, false)

        // The binding must exist before this step and the observer, since both touch its views.
        // LiveData hands the latest status to a new observer, so a status set by the fetch before
        // observing starts is still shown.
        applyColors()
        viewModel.getProductArticles(productId)
        observeRequest()

        return binding.root
    }


    private fun observeRequest() {
        // Using viewLifecycleOwner drops this observer when the view is destroyed, and a recreated
        // view registers a fresh one.
        viewModel.status.observe(viewLifecycleOwner) {
            // Every status except LOADING hides the progress bar first. Some branches then set it
            // to GONE.
            if (it != NetworkStatus.LOADING) {
                showProgressBar(isShowing = false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    // A null resultBody, data or items counts as empty, the same as an empty list.
                    if (viewModel.resultBody.value?.data?.items.isNullOrEmpty()) {
                        listIsEmpty(true)
                    } else {
                        setupList()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                // The server's message is shown both as a toast and in the empty-result text. The
                // !! needs errorBody to hold a message here.
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBody.value?.message!!,
                        true, true
                    )
                    binding.errorEmptyResult.apply {
                        text = viewModel.errorBody.value?.message!!
                        visibility = View.VISIBLE
                    }
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                // Unlike the server errors, this branch shows no snackbar.
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                NetworkStatus.LOADING -> {
                    showProgressBar(isShowing = true)
                }
                else -> {
                }
            }
        }
    }

    private fun setupList() {
        // The !! cannot fail when called from the DONE branch, because a non-empty items list
        // there means resultBody is non-null. A new adapter is built on each DONE.
        adapter = ProductArticlesAdapter(mContext, viewModel.resultBody.value!!)
        binding.expandableListView.setAdapter(adapter)
        listIsEmpty(false)
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.apply {
                expandableListView.visibility = View.GONE
                errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
                progressbar.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                // INVISIBLE keeps the bar's layout space, while the other hiding paths use GONE.
                progressbar.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Exactly one of the list and the empty message ends up visible. The no-connection layout is
     * left as it is.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.apply {
                expandableListView.visibility = View.GONE
                progressbar.visibility = View.GONE
                errorEmptyResult.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                expandableListView.visibility = View.VISIBLE
                progressbar.visibility = View.GONE
                errorEmptyResult.visibility = View.GONE
            }
        }
    }

    private fun showNoConnectionError() {
        binding.apply {
            progressbar.visibility = View.GONE
            expandableListView.visibility = View.GONE
            errorEmptyResult.visibility = View.GONE
            errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
            // The listener is replaced on each call, so a click runs one fetch for the current
            // productId. The LOADING status that follows hides this layout again.
            errorNoConnection.tryAgain.setOnClickListener {
                viewModel.getProductArticles(productId)
            }
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException unless the stored string is a valid
        // color such as "#FF5722".
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.apply {
            progressbar.indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor(accentColor))
            errorNoConnection.tryAgain.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(accentColor))
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            ProductArticles().apply {
                // These arguments are what onCreate reads into productId.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}
