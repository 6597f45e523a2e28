/*
 * Feeds slide images into a RecyclerView, one row per Slide, and Glide loads each slide's img into
 * the row's image view.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.ixsanex.databinding.ItemSliderBinding
import ir.ixsanex.model.output.site_info.Slide

class SliderAdapter(val context: Context, val dataList: List<Slide>) : RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemSlideBinding = ItemSliderBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = ViewHolder(itemSlideBinding)
        return viewHolder
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide is bound to the adapter's context, so its requests follow that context's lifecycle
        // rather than the row's view.
        Glide.with(context).load(dataList[position].img).into(holder.binding.imageViewSlider)
    }

    class ViewHolder(val binding: ItemSliderBinding) : RecyclerView.ViewHolder(binding.root)
}
