package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment

/**
 * Tab 0 lists the product categories and tab 1 the blog categories, in the order of the titles
 * CategoryFragment gives the tabs.
 */
class CategoryTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ProductCategoryFragment()
            else -> PostCategoryFragment()
        }
    }
}
