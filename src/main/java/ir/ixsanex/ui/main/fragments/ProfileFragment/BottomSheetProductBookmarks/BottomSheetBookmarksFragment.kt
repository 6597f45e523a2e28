/*
 * Shows the user's bookmarked products in a bottom sheet and lets them delete entries from it.
 * BookmarksViewModel does the fetching, and the sheet switches between progress, list, empty and
 * error layouts by changing view visibility. onCreateView tints views with a stored accent color,
 * starts the fetch and observes its status. DONE shows either the empty layout or a
 * ProductBookmarksAdapter, and each error status shows the no-connection layout, whose retry
 * button fetches again. Row taps come back through deleteFromBookmark, which reports to the
 * companion's DeleteBookmarkStatus, so initInterfaceForDeleteFromBookmarkStatus must run before
 * any delete.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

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
import ir.ixsanex.adapter.DeleteFromBookmark
import ir.ixsanex.adapter.ProductBookmarksAdapter
import ir.ixsanex.databinding.BottomSheetBookmarksBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.bookmarks_list.Product
import ir.ixsanex.network.enums_status.NetworkStatus

class BottomSheetBookmarksFragment : BottomSheetDialogFragment(), DeleteFromBookmark {
    /**
     * Scoped to this fragment and created on first access, which is the fetch in onCreateView.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(BookmarksViewModel::class.java) }
    lateinit var binding: BottomSheetBookmarksBinding
    /**
     * Set in onAttach; applyColors and every toast read it, so none of them may run before attach.
     */
    lateinit var mContext: Context
    private lateinit var adapter: ProductBookmarksAdapter


    companion object {
        /**
         * Shared by every instance of this fragment: the latest registration wins, and reading it
         * before any registration throws UninitializedPropertyAccessException.
         */
        lateinit var _deleteBookmarkStatus: DeleteBookmarkStatus
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // The listener runs each time the dialog is shown, which is after this view has been
        // inflated.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // The cast fails if the dialog has no view with the design_bottom_sheet id.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as View
            BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED)

            // Stretch the sheet to the full height of the activity window
            val height = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheet.layoutParams
            // Falls back to 0 when there is no activity window to measure.
            layoutParams.height = height ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        binding = BottomSheetBookmarksBinding.inflate(inflater, container, false)
        applyColors()
        // The fetch starts before the observer is attached; LiveData hands a new observer its
        // latest value, so a status set in between still arrives.
        viewModel.getBookmarks()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }

            when (status) {
                NetworkStatus.DONE -> {
                    // Reads the products from resultBody rather than from the status; the !!
                    // requires DONE to carry a products list.
                    if (viewModel.resultBody.value?.data?.products!!.isEmpty()){
                        listIsEmpty(true)
                    }else {
                        setupRecyclerView()
                    }
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.there_is_a_problem_please_try_agian),
                            true, true)
                    showNoConnectionError()
                }
                // Each server error status gets its own message but ends in the same no-connection
                // layout as a network failure.
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.request_error_401),
                            true, true)
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.request_error_400),
                            true, true)
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.request_not_found),
                            true, true)
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.server_error_500),
                            true, true)
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                            mContext, getString(R.string.server_error_please_try_again),
                            true, true)
                    showNoConnectionError()
                }
                // No toast here; only the error layout with its retry button is shown.
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        }
    }

    /**
     * Writes the shared companion field, so it applies to every instance and not only this one.
     */
    fun initInterfaceForDeleteFromBookmarkStatus(deleteBookmarkStatus: DeleteBookmarkStatus) {
        _deleteBookmarkStatus = deleteBookmarkStatus
    }

    private fun setupRecyclerView() {
        // The cast requires the list to be an ArrayList at runtime; the adapter gets that same
        // list object, since a cast makes no copy.
        val listBookmarks = viewModel.resultBody.value?.data?.products as ArrayList<Product>
        adapter = ProductBookmarksAdapter(
                mContext,
                listBookmarks,
                this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * With false it only hides the bar and leaves the list and error layouts as the caller last
     * set them.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Replaces the listener each time the error shows; the result of the retry comes back
        // through the observer set up in observeRequest.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getBookmarks()
        }
    }

    /**
     * This file only calls it with true; false would bring back the list and hide the empty
     * layout.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty){
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        }else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException unless the stored value is a color
        // string such as "#RRGGBB".
        val color_accent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor(color_accent))
        binding.errorNoConnection.tryAgain.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(color_accent))
    }

    /**
     * Called by the adapter with the tapped row's position, the product id to send, and the holder
     * whose loading state must be cleared afterwards.
     */
    override fun deleteFromBookmark(position: Int, productId: Int, holder: ProductBookmarksAdapter.ViewHolder) {
        // The one status answers for one delete at a time, so a tap while another delete runs
        // gives its row the button back instead of taking the other delete's result.
        if (viewModel.statusDeleteFromBookmark.value == NetworkStatus.LOADING) {
            _deleteBookmarkStatus.deleteBookmarkDoneLoading(holder)
            return
        }
        viewModel.deleteFromBookmark(productId)
        // One observer at a time: an earlier tap's observer would remove its own row again.
        viewModel.statusDeleteFromBookmark.removeObservers(viewLifecycleOwner)
        // A new observer first receives the status that is current at that moment, then each later
        // change.
        viewModel.statusDeleteFromBookmark.observe(viewLifecycleOwner) { status ->
            if (status != NetworkStatus.LOADING) {
                // Any finished outcome, success or failure, clears the row's loading state before
                // the outcome-specific handling below.
                _deleteBookmarkStatus.deleteBookmarkDoneLoading(holder)
            }
            when (status) {
                NetworkStatus.DONE->{
                    // Uses the position captured at tap time, so the callback removes the row that
                    // was tapped.
                    _deleteBookmarkStatus.deleteBookmarkSuccessful(position)
                    ToastUtils.showToast(mContext,getString(R.string.product_removed_from_bookmark),false,true)
                }
                NetworkStatus.SERVER_ERROR_401-> {
                    // For 401 and 400 the text shown is the server's message from the error body;
                    // the !! requires that body to have one.
                    ToastUtils.showToast(mContext,viewModel.errorBodyDeleteFromBookmark.value?.message!!,true,true)
                }
                NetworkStatus.SERVER_ERROR_400-> {
                    ToastUtils.showToast(mContext,viewModel.errorBodyDeleteFromBookmark.value?.message!!,true,true)
                }
                NetworkStatus.SERVER_ERROR_404-> {
                    // Failures other than 400 and 401 show a snackbar with a fixed message on this
                    // sheet's root view.
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.request_not_found))
                }
                NetworkStatus.SERVER_ERROR_500-> {
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.server_error_500))
                }
                NetworkStatus.ERROR-> {
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.SERVER_ERROR-> {
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.INTERNET_ERROR-> {
                    SnakBarUtils.noInternetSnackbar(mContext,binding.root)
                }
                else -> {}
            }
        }
    }
}
