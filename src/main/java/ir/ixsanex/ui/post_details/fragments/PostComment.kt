/*
 * Shows the comment thread for one item and lets the user post a comment or a reply to an existing
 * one. The item id arrives in the fragment arguments. onCreateView requests the comments from a
 * fragment-scoped ProductCommentsViewModel and observes two status streams, one for loading and
 * one for sending. Loaded comments are copied into sortedComments and reordered as threads into
 * sortedComments2 before the adapter is built. Reply mode is shared state: answer(), triggered
 * from the adapter, sets isAnswer and parentId, sendComment reads them to pick the parent, and a
 * successful send resets them.
 */
package ir.ixsanex.ui.post_details.fragments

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
import ir.ixsanex.databinding.FragmentPostCommentBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.Item
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.product_details.fragments.comments.ProductCommentsViewModel

private const val ARG_PARAM1 = "param1"

class PostComment : Fragment(), Answer {
    /**
     * Id of the item whose comments are loaded and posted to. It is set from the arguments in
     * onCreate and dereferenced with !! elsewhere, so the fragment must be created through
     * newInstance.
     */
    private var param1: Int? = null
    private lateinit var adapter: ProductCommentsAdapter
    private lateinit var binding: FragmentPostCommentBinding
    private lateinit var mContext: Context
    /**
     * Flat copy of the loaded comments, in server order, that sortComment walks.
     */
    private var sortedComments: ArrayList<Item> = arrayListOf()
    /**
     * Threaded order built by sortComment and handed to the adapter; this is the list the
     * RecyclerView shows.
     */
    private var sortedComments2: ArrayList<Item> = arrayListOf()
    /**
     * Reply mode: while true, sends use parentId as the parent instead of "0".
     */
    private var isAnswer = false
    private var parentId = ""
    private var parentName = ""

    /**
     * Scoped to this fragment, so the comment state is not shared with other fragments of the
     * activity.
     */
    private val viewModelSendProductComment: ProductCommentsViewModel by lazy {
        ViewModelProvider(this)[ProductCommentsViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            PostComment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { param1 = it.getInt("param1") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostCommentBinding.inflate(inflater, container, false)
        applyColors()
        // Requested before the observers are attached. LiveData still delivers the latest status
        // once observeRequest registers, so the result is not lost.
        viewModelSendProductComment.getComments(param1!!)

        binding.buttonSend.setOnClickListener {
            //send comment
            sendComment()
        }
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        viewModelSendProductComment.statusGetComments.observe(
            viewLifecycleOwner
        ) {
            // Any final status, success or error, hides the loading spinner; LOADING leaves it as
            // it is.
            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    // The input and the send button appear only after a successful load.
                    binding.textInputReview.visibility = View.VISIBLE
                    binding.buttonSend.visibility = View.VISIBLE
                    if (viewModelSendProductComment.resultBodyGetComments.value?.data?.items?.isEmpty()!!) {
                        listIsEmpty(true)
                    } else {
                        // Both lists are cleared first so that a retry or a repeated DONE does not
                        // duplicate comments.
                        sortedComments.clear()
                        sortedComments2.clear()
                        viewModelSendProductComment.resultBodyGetComments.value?.data?.items?.forEach {
                            sortedComments.add(it)
                        }
                        // Example: items A(id 1, parent 0), B(id 2, parent 0) and C(id 3, parent
                        // 1) come out as A, C, B, with each reply placed directly under its
                        // parent.
                        sortComment("0", sortedComments2)
                        setupRecyclerView()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    // Every load failure except 401 swaps the content for the retry layout, whose
                    // button requests the comments again.
                    showNoConnectionError()
                }

                // A 401 while loading is shown as an empty list rather than as an error.
                NetworkStatus.SERVER_ERROR_401 -> {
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
                    showNoConnectionError()
                }
                else -> {

                }
            }
        }

        viewModelSendProductComment.statusSendComments.observe(
            viewLifecycleOwner
        ) {
            if (it != NetworkStatus.LOADING) {
                // Any final status undoes the send progress and restores the send button.
                showProgressBarSend(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.your_review_seccessfuly_sended),
                        false,
                        true
                    )
                    // On success reply mode ends, the hint goes back to the normal prompt and the
                    // review text is cleared; the guest email and name fields keep their text.
                    isAnswer = false
                    binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
                    binding.buttonNeverMind.visibility = View.GONE
                    binding.editTextReview.setText("")
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    // The toast shows the server's message, read from errorBodySendComments.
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


    //sort comments and answers
    private fun sortComment(id: String, listSorted: ArrayList<Item>) {
        // Depth-first walk: each item whose parent equals id is appended, then the walk recurses
        // with that item's id, so every comment is followed by its whole reply subtree before its
        // next sibling. Top-level comments have parent "0". The size check stops the walk once
        // every item is placed, and items whose parent chain never reaches "0" are left out.
        for (item in sortedComments) {
            if (listSorted.size == sortedComments.size)
                break
            if (item.parent == id) {
                listSorted.add(item)
                sortComment(item.id!!, listSorted)
            }
        }
    }

    private fun sendComment() {
        // Guests must enter an email and a full name. This reveals those fields, so a first press
        // while they are empty only shows the fields and sends nothing.
        if (!Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            binding.textInputEmail.visibility = View.VISIBLE
            binding.textInputFullName.visibility = View.VISIBLE
        }
        if (!Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            this.let {
                //check edit texts content
                if (binding.editTextEmail.text.toString() != ""
                    && binding.editTextFullName.text.toString() != ""
                ) {
                    // An empty review is ignored silently, with no message.
                    if (binding.editTextReview.text.toString() != "") {
                        showProgressBarSend(true)
                        // The parent is parentId in reply mode, otherwise "0" for a top-level
                        // comment.
                        viewModelSendProductComment.sendComments(
                            SendCommentInputs(
                                param1!!,
                                binding.editTextFullName.text.toString(),
                                binding.editTextEmail.text.toString(),
                                binding.editTextReview.text.toString(),
                                if (isAnswer) parentId else "0"
                            )
                        )
                    }
                }
            }
        }
        //logged in user
        if (Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            this.let {
                //check edit texts content
                if (binding.editTextReview.text.toString() != "") {
                    showProgressBarSend(true)
                    // The name sent is USER_NAME when both F_NAME and L_NAME are empty, otherwise
                    // "first last"; for example, F_NAME "A" with an empty L_NAME gives "A " with a
                    // trailing space.
                    viewModelSendProductComment.sendComments(
                        SendCommentInputs(
                            param1!!,
                            if (Prefs.getString(mContext, "F_NAME") == ""
                                && Prefs.getString(mContext, "L_NAME") == ""
                            ) {
                                Prefs.getString(mContext, "USER_NAME")!!
                            } else "${Prefs.getString(mContext, "F_NAME")} ${
                                Prefs.getString(
                                    mContext,
                                    "L_NAME"
                                )
                            }",
                            Prefs.getString(mContext, "EMAIL")!!,
                            binding.editTextReview.text.toString(),
                            if (isAnswer) parentId else "0"
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds a new adapter over sortedComments2 each time, passing this as the Answer callback so
     * that a reply tap calls answer().
     */
    private fun setupRecyclerView() {
        adapter =
            ProductCommentsAdapter(mContext, sortedComments2, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the list and the input and shows the retry layout. Retrying shows the spinner, which
     * also hides the error and empty layouts, and then reloads the comments.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.textInputReview.visibility = View.GONE
        binding.buttonSend.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModelSendProductComment.getComments(param1!!)
        }
    }

    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // Hidden as INVISIBLE, which keeps its layout space, whereas showNoConnectionError and
            // listIsEmpty use GONE.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun showProgressBarSend(show: Boolean) {
        if (show) {
            binding.buttonSend.visibility = View.INVISIBLE
            binding.buttonNeverMind.visibility = View.INVISIBLE
            binding.progressbarSend.visibility = View.VISIBLE
        } else {
            binding.buttonSend.visibility = View.VISIBLE
            // Never-mind is restored only in reply mode. On a successful send it is shown here and
            // then hidden again by the DONE branch, which runs afterwards.
            if (isAnswer)
                binding.buttonNeverMind.visibility = View.VISIBLE
            binding.progressbarSend.visibility = View.GONE
        }
    }

    private fun listIsEmpty(empty: Boolean) {
        if (empty) {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
        }
    }

    //apply color in views
    private fun applyColors() {
        // COLOR_ACCENT must hold a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws while the view is being created.
        val colorAccent: String? = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))//set on accent color
        binding.progressbarSend.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))//set on accent color
        binding.textInputReview.setBoxStrokeColor(Color.parseColor(colorAccent))//set on accent color
        binding.textInputReview.setHintTextColor(
            ColorStateList.valueOf(Color.parseColor(colorAccent)))//set on accent color
        binding.buttonSend.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))//set on accent color
    }

    /**
     * Called from the adapter to start a reply to comment parentId. The hint names the person
     * being answered, and the view scrolls to the top where the input is.
     */
    override fun answer(parentId: String, name: String) {
        isAnswer = true
        this.parentId = parentId
        parentName = name
        binding.textInputReview.hint = getString(R.string.send_answer_to, parentName)
        binding.root.smoothScrollTo(0, 0)
        binding.buttonNeverMind.visibility = View.VISIBLE
        // Never-mind leaves reply mode but keeps any typed text, so that text would then be sent
        // as a top-level comment.
        binding.buttonNeverMind.setOnClickListener {
            isAnswer = false
            binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
            binding.buttonNeverMind.visibility = View.GONE
        }
    }

}
