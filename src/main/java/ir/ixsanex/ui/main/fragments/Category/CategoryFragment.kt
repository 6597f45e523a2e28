/*
 * Shows two category tabs over a ViewPager2 whose pages come from CategoryTabAdapter, with the tab
 * strip tinted for the current night mode. onAttach stores the context that applyColors reads
 * later. Each onCreateView inflates the binding, tints it and rebuilds the adapter and the tab
 * mediator. onDestroyView drops the binding, so the next view starts from scratch.
 */
package ir.ixsanex.ui.main.fragments.Category

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import ir.ixsanex.R
import ir.ixsanex.adapter.CategoryTabAdapter
import ir.ixsanex.databinding.FragmentCategoryBinding
import ir.ixsanex.helpers.Prefs

class CategoryFragment : Fragment() {

    private lateinit var adapter: CategoryTabAdapter

    /**
     * Held for the current view only and cleared when the view is destroyed. The layout is
     * inflated and tinted on each view creation.
     */
    private var binding: FragmentCategoryBinding? = null

    private lateinit var mContext: Context

    /**
     * onAttach runs before onCreateView, so mContext is set by the time applyColors reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentCategoryBinding.inflate(inflater, container, false)
            applyColors()
        }

        // Runs on every view creation, so the new pager gets an adapter tied to this instance's
        // childFragmentManager and lifecycle.
        setupTabLayout()
        // The !! holds because the binding was assigned in this call or earlier without being
        // cleared.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    /**
     * Must only be called while a view exists; with no binding the !! throws. The number of tabs
     * comes from the adapter's item count.
     */
    fun setupTabLayout() {
        adapter = CategoryTabAdapter(childFragmentManager, lifecycle)
        binding!!.newsViewpager.adapter = adapter

        //Attach tabLayoutMediator to News ViewPager:

        TabLayoutMediator(
            binding!!.newsTabLayout,
            binding!!.newsViewpager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = when (position) {
                    // Position 0 gets the product category title, 1 the blog category title, and
                    // any further page an empty label.
                    0 -> {
                        resources.getString(R.string.product_category)
                    }
                    1 -> {
                        resources.getString(R.string.market_blog_category)
                    }
                    else -> {
                        ""
                    }
                }
            }).attach()


    }

    /**
     * The tint goes onto the tab layout's background drawable; if the layout has no background,
     * the safe calls skip it.
     */
    private fun applyColors() {
        var accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        // The mask keeps only the night bits of uiMode. For example, a device in dark mode yields
        // UI_MODE_NIGHT_YES and gets the gray tint, while day mode and undefined both use the
        // stored accent.
        when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.newsTabLayout?.background?.setTint(
                    Color.parseColor(
                        accentColor
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.newsTabLayout?.background?.setTint(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGrayBlur
                    )
                )
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.newsTabLayout?.background?.setTint(
                    Color.parseColor(
                        accentColor
                    )
                )
            }
        }
    }

}
