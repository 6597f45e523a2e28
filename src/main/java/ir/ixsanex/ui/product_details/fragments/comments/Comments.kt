/*
 * Shows a product's comment thread and a form for posting a comment or a reply. When the view is
 * created, it requests the comments through an activity-scoped ProductCommentsViewModel and
 * observes two status streams. Load results are flattened into reply order by sortComment and
 * handed to ProductCommentsAdapter, while send results reset the form or show an error. The
 * adapter calls back through answer() to switch the form into reply mode, which records the parent
 * id that sendComment attaches. Reply state lives in companion fields, so every instance of this
 * fragment shares it, and it is reset each time a view is created.
 */
package ir.ixsanex.ui.product_details.fragments.comments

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
import ir.ixsanex.adapter.Answer
import ir.ixsanex.adapter.ProductCommentsAdapter
import ir.ixsanex.databinding.FragmentCommentsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.Item
import ir.ixsanex.network.enums_status.NetworkStatus

/**
 * This is the Bundle key under which newInstance stores the product id; onCreate reads the same
 * literal "param1".
 */
private const val ARG_PARAM1 = "param1"

class Comments : Fragment(), Answer {
    // FOR DATA BINDING
    private lateinit var binding: FragmentCommentsBinding
    private lateinit var mContext: Context


    // FOR DATA OR RESPONSE
    private var productId: Int = 0
    /**
     * Set when this fragment starts a send and cleared on the first DONE that follows. It stops a
     * replayed DONE, which LiveData delivers to a newly attached observer, from showing the
     * success toast and clearing the form a second time.
     */
    private var sendPending: Boolean = false
    /**
     * Holds every loaded comment in server order; sortComment scans it to build the ordered copy.
     */
    private val sortedComments = ArrayList<Item>()
    /**
     * Holds the same comments reordered so that each reply follows its parent; this is the list
     * the adapter shows.
     */
    private val sortedComments2 = ArrayList<Item>()
    private lateinit var adapter: ProductCommentsAdapter

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) = Comments().apply {
            arguments = Bundle().apply {
                putInt("param1", param1)
            }
        }

        // FOR PARENT ID AND ANSWER
        private var isAnswer: Boolean = false
        /**
         * The parent id sent with a reply. It is used only while isAnswer is true; otherwise "0"
         * is sent.
         */
        private var _parentId: String = ""
        private var parentName: String = ""
    }


    // FOR VIEWMODELS
    private val viewModelSendProductComment: ProductCommentsViewModel by lazy {
        // Scoped to the activity, so the ViewModel and its last LiveData values outlive this
        // fragment's view and are shared with any fragment of the same activity that requests it.
        ViewModelProvider(requireActivity()).get(
            ProductCommentsViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Used for preference reads, colors and snackbars. onAttach runs before onCreateView, so
        // it is set by the time applyColors reads it.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // productId stays 0 when the fragment is created without arguments.
            productId = it.getInt("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommentsBinding.inflate(inflater, container, false)
        // Parses the stored accent color. Color.parseColor throws IllegalArgumentException when
        // the stored string is not a valid color.
        applyColors()
        // Clears any reply mode that an earlier view left in the shared companion state.
        isAnswer = false

        // The request starts before the observers are attached, but LiveData still delivers the
        // latest status once observeRequest registers them.
        viewModelSendProductComment.getComments(productId)

        observeRequest()

        binding.buttonSend.setOnClickListener { sendComment() }
        return binding.root
    }

    private fun observeRequest() {

        viewModelSendProductComment.statusGetComments.observe(
            viewLifecycleOwner
        ) {
            // Every final status hides the loading spinner, so each branch below only adds its own
            // message or layout.
            if (it != NetworkStatus.LOADING) showProgressBar(false)

            when (it) {
                NetworkStatus.DONE -> {
                    // An empty item list shows the empty-result view instead of the recycler.
                    if (viewModelSendProductComment.resultBodyGetComments.value?.data?.items?.isEmpty()!!) listIsEmpty(
                        true
                    )
                    else {
                        // The lists are rebuilt from the latest items.
                        sortedComments.clear()
                        // Both lists are cleared first so that a reload does not append to the
                        // comments already held.
                        sortedComments2.clear()
                        viewModelSendProductComment.resultBodyGetComments.value?.data?.items?.forEach {
                            sortedComments.add(it)
                        }
                        // top-level comments have parent "0"; replies follow their parent
                        sortComment("0", sortedComments2)
                        setupRecyclerView()
                    }
                }
                // ERROR comes from any exception in the ViewModel other than a connectivity
                // failure. Like the server errors below, it swaps the list for the retry layout.
                NetworkStatus.ERROR -> {
                    // --------------------------- NETWORK ISSUES ----------------------------
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                // --------------------------- RESPONSE ISSUES ----------------------------
                NetworkStatus.SERVER_ERROR_401 -> {
                    // A 401 while loading is shown as an empty list, with no message.
                    listIsEmpty(true)
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    // No snackbar is shown here, only the retry layout.
                    showNoConnectionError()
                }
                else -> {

                }
            }
        }

        viewModelSendProductComment.statusSendComments.observe(
            viewLifecycleOwner
        ) {
            if (it != NetworkStatus.LOADING) showProgressBarSend(false)
            when (it) {
                NetworkStatus.DONE -> {
                    // Ignores DONE values this fragment did not request, such as the last value
                    // replayed when the observer is re-attached.
                    if (!sendPending) return@observe
                    sendPending = false
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.your_review_seccessfuly_sended),
                        false,
                        true
                    )
                    // Leaves reply mode and restores the default hint, so the next send is a
                    // top-level comment.
                    isAnswer = false
                    binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
                    binding.buttonNeverMind.visibility = View.GONE
                    binding.editTextReview.setText("")
                }
                // --------------------------- NETWORK ISSUES ----------------------------
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                // --------------------------- RESPONSE ISSUES ----------------------------
                NetworkStatus.SERVER_ERROR_401 -> {
                    // Shows the server's message from the parsed 401 error body, which the
                    // ViewModel stores before it sets this status.
                    ToastUtils.showToast(
                        mContext,
                        viewModelSendProductComment.errorBodySendComments.value?.message!!,
                        true,
                        true
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }
                else -> {

                }
            }

        }
    }

    /**
     * Depth-first walk that appends each comment whose parent is parentId, followed right away by
     * that comment's own replies. Take A (id "1", parent "0"), B (id "2", parent "0") and C (id
     * "3", parent "1"). sortComment("0", list) adds A, recurses and adds C, then adds B, giving A,
     * C, B. The size check ends the scan once every comment has been placed. A comment whose
     * parent chain never reaches "0" is not added.
     */
    private fun sortComment(
        parentId: String,
        list: ArrayList<Item>
    ) {
        for (i in sortedComments) {
            if ((list.size == sortedComments.size)) break
            if ((i.parent == parentId)) {
                list.add(i)
                // id!! throws if an item with a matching parent has a null id.
                sortComment(i.id!!, list)
            }
        }
    }

    /**
     * Sends a comment or a reply only when the required fields are non-empty; otherwise it does
     * nothing beyond revealing fields. A logged-in user needs only the review text, with name and
     * email read from preferences. A guest must fill in name, email and review.
     */
    private fun sendComment() {
        var fullName = ""
        var email = ""
        // A guest's tap reveals the name and email fields. While they are empty, the check further
        // down sends nothing.
        if (!Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            binding.textInputEmail.visibility = View.VISIBLE
            binding.textInputFullName.visibility = View.VISIBLE
        }
        if ((Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!)) {
            if (binding.editTextReview.text.toString() != "") {
                showProgressBarSend(true)
                sendPending = true
                // When both name parts are empty, the stored user name is sent. Otherwise the
                // parts are joined with a space, so first name "A" with an empty last name becomes
                // "A ".
                if (Prefs.getString(mContext, "F_NAME") == "" && Prefs.getString(mContext, "L_NAME") == "") {
                    fullName =  Prefs.getString(mContext, "USER_NAME")!!
                    email = Prefs.getString(mContext, "EMAIL")!!
                } else {
                    fullName =  "${Prefs.getString(mContext, "F_NAME")} ${Prefs.getString(mContext, "L_NAME")}"
                    email = Prefs.getString(mContext, "EMAIL")!!
                }

                // The parent id is "0" for a top-level comment and the recorded _parentId while
                // replying.
                viewModelSendProductComment.sendComments(
                    SendCommentInputs(
                        productId,
                        fullName,
                        email,
                        binding.editTextReview.text.toString(),
                        if (isAnswer) _parentId else "0"
                    )
                )
            }
        } else if ((binding.editTextEmail.text.toString() != "") &&
            (binding.editTextFullName.text.toString() != "") &&
            (binding.editTextReview.text.toString() != "")
        ) {
            // The guest path uses the same send call, with the typed name and email.
            showProgressBarSend(true)
            sendPending = true
            viewModelSendProductComment.sendComments(
                SendCommentInputs(
                    productId,
                    binding.editTextFullName.text.toString(),
                    binding.editTextEmail.text.toString(),
                    binding.editTextReview.text.toString(),
                    if (isAnswer) _parentId else "0"
                )
            )
        }
    }

    private fun setupRecyclerView() {
        // A new adapter is built on each successful load over sortedComments2, with this fragment
        // as the Answer callback.
        adapter = ProductCommentsAdapter(
            mContext,
            sortedComments2,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the list and the comment form and shows the retry layout. Tapping tryAgain restores
     * the form, shows the spinner and reloads the comments.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.textInputReview.visibility = View.GONE
        binding.buttonSend.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            binding.textInputReview.visibility = View.VISIBLE
            binding.buttonSend.visibility = View.VISIBLE
            showProgressBar(true)
            viewModelSendProductComment.getComments(productId)
        }
    }

    private fun showProgressBar(
        isShow: Boolean
    ) {
        if (isShow) {
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun showProgressBarSend(
        isShow: Boolean
    ) {
        if (isShow) {
            binding.buttonSend.visibility = View.INVISIBLE
            binding.buttonNeverMind.visibility = View.INVISIBLE
            binding.progressbarSend.visibility = View.VISIBLE
        } else {
            binding.buttonSend.visibility = View.VISIBLE
            // The never-mind button comes back only while a reply is still pending.
            if(isAnswer) binding.buttonNeverMind.visibility = View.VISIBLE
            binding.progressbarSend.visibility = View.GONE
        }
    }


    private fun listIsEmpty(
        isShow: Boolean
    ) {
        // Both branches hide the spinner; true also shows the empty-result view.
        if (isShow) {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
        }
    }


    private fun applyColors() {
        // All six tints below use this one preference value.
        val colorPrimary = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.progressbarSend.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.textInputReview.setBoxStrokeColor(Color.parseColor(colorPrimary))
        binding.textInputReview.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.buttonSend.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))
    }

    /**
     * Adapter callback for replying to a comment. It stores the parent id and name, changes the
     * hint to name the parent, and scrolls the root view to its top. It also shows a never-mind
     * button that drops reply mode. The stored id is sent only if the user then submits.
     */
    override fun answer(parentId: String, name: String) {
        isAnswer = true
        _parentId = parentId
        parentName = name
        binding.textInputReview.hint = getString(R.string.send_answer_to, parentName)
        binding.root.smoothScrollTo(0, 0)
        binding.buttonNeverMind.visibility = View.VISIBLE
        binding.buttonNeverMind.setOnClickListener {
            // Cancelling leaves _parentId and parentName in place; they are ignored once isAnswer
            // is false.
            isAnswer = false
            binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
            binding.buttonNeverMind.visibility = View.GONE
        }
    }
}
