/*
 * Shows the signed-in user's posts as a paged list inside a bottom sheet that is stretched to the
 * full window height when shown. onCreateView sets things up in a fixed order: the view model is
 * built from a saved user id, then the RecyclerView adapter, then the observers, then the accent
 * colors. The view model's paged list feeds the adapter, and its network state decides which of
 * the list, progress bar, empty view and no-connection view is visible. The retry button
 * invalidates the current data source so paging starts over.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.PostResultPagedListAdapter
import ir.ixsanex.databinding.BottomSheetMyPostBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class BottomSheetMyPostFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetMyPostBinding
    private lateinit var viewModel: MyPostViewModel
    private lateinit var adapter: PostResultPagedListAdapter
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every helper
     * called from onCreateView can read it.
     */
    private lateinit var mContext: Context


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // expand the sheet to the full window height once shown
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)!!
            val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // If the activity, window or decor view is null, the sheet height falls back to 0.
            val displayHeight = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = displayHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // binding
        binding = BottomSheetMyPostBinding.inflate(inflater, container, false)

        // The view model and adapter must exist before observeRequest, because its observers read
        // viewModel and call adapter.submitList and adapter.setState.
        initViewModel()

        setupRecyclerView()

        observeRequest()

        applyColors()


        return binding.root
    }


    private fun initViewModel() {

        // The user id is saved as an integer but passed to the query inputs as a string.
        val userID = Prefs.getInteger(mContext, "USER_ID").toString()

        val viewModelFactory = MyPostViewModelFactory(
            GetPostInputs(
                "20",
                "",
                "",
                userID
            )
        )
        // Scoping the view model to this fragment keeps the same instance and loaded list across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(MyPostViewModel::class.java)
    }

    private fun observeRequest() {

        // observe list
        viewModel.dataItem.observe(viewLifecycleOwner, {
            // A null list is skipped, so the adapter keeps whatever it last showed.
            if (it != null)
                adapter.submitList(it)
        })

        // observe request
        viewModel.getState().observe(viewLifecycleOwner, {

            // Any state except LOADING, null included, hides the progress bar first. For example,
            // DONE_EMPTY hides it here and then listIsEmpty(true) shows the empty layout.
            if (it != NetworkStatusPaging.LOADING) showProgressBar(false)

            // A null state matches no constant and falls to else. Inside each branch, it!! cannot
            // throw because it already equals a non-null constant.
            when (it) {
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
                // DONE_EMPTY is not forwarded to the adapter; it only swaps the list for the empty
                // layout.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                // Each server or request error shows its own snackbar message and then the same
                // no-connection layout. INTERNET_ERROR skips the snackbar.
                NetworkStatusPaging.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()

                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {
                    // ignore
                }
            }
        })

    }


    private fun setupRecyclerView() {
        adapter = PostResultPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * The error layout stays visible until showProgressBar(true) hides it. The click listener is
     * set again on every error and replaces the earlier one.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility =
            View.VISIBLE

        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the paged list's data source makes it load again and emit new states,
            // and those states reach the observer that hides the progress bar.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(showProgressBar: Boolean) {
        if (showProgressBar) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility =
                View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility =
                View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, unlike the GONE used in the other helpers.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(result: Boolean) {
        if (result) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility =
                View.VISIBLE
        } else {
            // This also brings the list back after a retry, since showProgressBar(true) had hidden
            // it.
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility =
                View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor accepts forms such as #RRGGBB and throws on a string it cannot parse.
        // The same stored accent tints both the retry button and the progress bar.
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(accentColor)
            )

        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )

    }

}
