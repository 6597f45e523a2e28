/*
 * Shows a fixed list of posts, each with its title, view count, cover image and relative posting
 * time. A click on a row opens the post details screen with the post id as a string. The list is
 * given at construction, and nothing in the adapter changes it. Relative time comes from joining
 * the date and time fields and passing them to getTimeAgo, which yields an empty string when
 * parsing fails.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.arongroups.helpers.TimeAgo
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostBinding
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.ui.post_details.PostDetailsActivity
import saman.zamani.persiandate.PersianDateFormat
import kotlin.math.abs

class PostAdapter(val context: Context, val dataList: List<Item>) :
    RecyclerView.Adapter<PostAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A new spinner is built on every bind and serves as Glide's placeholder until the cover
        // loads or falls back to the error drawable.
        val circularProgressDrawable = CircularProgressDrawable(context).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }
        holder.binding.textViewTitle.text = dataList[position].title
        holder.binding.textViewPostView.text =
            context.getString(R.string.post_view, dataList[position].views.toString())
        Glide.with(context)
            .load(dataList[position].image)
            .dontAnimate()
            .placeholder(circularProgressDrawable)
            .error(R.drawable.ic_image_error)
            .into(holder.binding.imageViewCover)


        holder.binding.textViewPostDate.text =
            getTimeAgo(dataList[position].date!! + " " + dataList[position].time)

        holder.binding.layoutPost.setOnClickListener {
            // position is the one captured at bind time, so the click opens the post that was
            // shown when the row was bound.
            PostDetailsActivity().start(context, dataList[position].id.toString())
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemPostBinding.inflate(LayoutInflater.from(context), parent, false)

        return ViewHolder(view)
    }

    class ViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Formats a Persian "yyyy-MM-dd HH:mm:ss" date as relative time; returns "" when parsing fails.
     */
    private fun getTimeAgo(date: String): String {
        return try {
            // Parses in the Persian calendar and converts the result to a java.util.Date, whose
            // time is then handed on in milliseconds.
            val date = PersianDateFormat().parse(date, "yyyy-MM-dd HH:mm:ss").toDate()

            val mSecond = abs(date.time)
            TimeAgo.getTimeAgo(mSecond)!!
        } catch (e: java.lang.Exception) {
            // Any parse or conversion failure is printed, and the row's date text is left empty.
            System.out.print(e)
            ""

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the position as the view type, so each row has a type of its own and a holder is
        // reused only for that same position.
        return position
    }


}
