/*
 * Shows comments and their replies from one flat list, with a different layout for each. An item
 * whose parent is "0" is a top-level comment, and any other item is a reply. Each bind scans the
 * whole dataList to find an item's relations. A comment shows a connector line when something
 * replies to it. A reply shows whom it answers and swaps its two connector lines when it has
 * replies of its own. Every answer button passes the item's id and name to the Answer callback.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemReviewsBinding
import ir.ixsanex.databinding.ItemReviewsReplyBinding
import ir.ixsanex.model.output.comments.Item

class ProductCommentsAdapter(
    val mContext: Context,
    val dataList: ArrayList<Item>,
    val answer: Answer
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The viewType comes from getItemViewType, which returns only TYPE_COMMENT or TYPE_REPLY, so
     * the else branch is reached only for a type this adapter never produces.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COMMENT -> (ItemReviewsBinding.inflate(LayoutInflater.from(mContext), parent, false)).let { ViewHolderComment(it) }
            TYPE_REPLY -> (ItemReviewsReplyBinding.inflate(LayoutInflater.from(mContext), parent, false)).let { ViewHolderReply(it) }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * The cast to each holder class matches the one created in onCreateViewHolder for the same
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_COMMENT -> (holder as ViewHolderComment).bind(getItem(position))
            TYPE_REPLY -> (holder as ViewHolderReply).bind(getItem(position))
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Example: an item with parent "0" gets TYPE_COMMENT, and one with parent "12" gets
     * TYPE_REPLY.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).parent) {
            "0" -> TYPE_COMMENT
            else -> TYPE_REPLY
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun getItem(position: Int): Item {
        return dataList[position]
    }

    /**
     * The id is the position, so it stays stable only while dataList is not reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolderComment(val binding: ItemReviewsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.apply {
                Glide.with(mContext)
                    .load(item.avatar)
                    .dontAnimate()
                    .error(R.drawable.ic_avatar_2)
                    .into(imageViewAvatar)
                textViewContent.text = item.comment
                if (!item.label.isNullOrEmpty()) {
                    textViewLabel.text = item.label!![0]
                    textViewLabel.visibility = View.VISIBLE
                } else {
                    textViewLabel.visibility = View.GONE
                }
                textViewName.text = item.name
                // Visibility is reset before the scan because holders are recycled and could still
                // show another item's line. Example: comment id "5" gets a visible line if any
                // item has parent "5".
                viewLine.visibility = View.GONE
                for (item1 in dataList) {
                    if (item.id == item1.parent)
                        viewLine.visibility = View.VISIBLE
                }
                buttonAnswer.setOnClickListener {
                    answer.answer(item.id!!, item.name!!)
                }
            }
        }
    }

    inner class ViewHolderReply(val binding: ItemReviewsReplyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.apply {
                Glide.with(mContext)
                    .load(item.avatar)
                    .dontAnimate()
                    .error(R.drawable.ic_avatar_2)
                    .into(imageViewAvatar)
                textViewContent.text = item.comment
                textViewName.text = item.name
                if (!item.label.isNullOrEmpty()) {
                    textViewLabel.text = item.label!![0]
                    textViewLabel.visibility = View.VISIBLE
                } else {
                    textViewLabel.visibility = View.GONE
                }
                // Defaults are set first so that a recycled holder loses the state from its last
                // item. Example: with A (id "5", parent "0") and B (id "7", parent "5"), binding B
                // finds A and shows "in answer to" A's name. If some item C has parent "7", B
                // shows viewLine and hides viewLine1.
                textViewAnswersTo.visibility = View.GONE
                viewLine.visibility = View.GONE
                viewLine1.visibility = View.VISIBLE
                for (item1 in dataList) {
                    if (item.parent == item1.id) {
                        textViewAnswersTo.text =
                            mContext.getString(R.string.in_answer_to, item1.name)
                        textViewAnswersTo.visibility = View.VISIBLE
                    } else if (item.id == item1.parent) {
                        viewLine.visibility = View.VISIBLE
                        viewLine1.visibility = View.GONE
                    }
                }
                // If both id and name are non-null, they are sent so that the answer screen knows
                // which comment is being replied to.
                buttonAnswer.setOnClickListener {
                    answer.answer(item.id!!, item.name!!)
                }
            }
        }
    }

    companion object {
        /**
         * These are view type codes, shared by getItemViewType, onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_COMMENT = 0
        private const val TYPE_REPLY = 1
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: T)
    }
}
