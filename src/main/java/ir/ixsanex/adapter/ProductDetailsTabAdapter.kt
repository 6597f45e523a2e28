/*
 * Provides the pages of the product details ViewPager2. A course gets two pages, product and
 * comments. Any other product gets three: product, articles and comments. Each page is a new
 * fragment built from productModel or its id.
 */
package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.product_details.fragments.Product
import ir.ixsanex.ui.product_details.fragments.ProductArticles
import ir.ixsanex.ui.product_details.fragments.comments.Comments

class ProductDetailsTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle,
    private val productModel: ProductModel,
    private val isCourse: Boolean
) : FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int {
        return if (isCourse)
            2
        else
            3
    }

    /**
     * The tab position means something different in each mode: position 1 is comments for a course
     * but articles otherwise. Any position outside the range falls back to the product page. The
     * article and comment pages require productModel.id to be non-null.
     */
    override fun createFragment(position: Int): Fragment {
        return if (isCourse)
            when (position) {
                0 -> Product.newInstance(productModel)
                1 -> Comments.newInstance(productModel.id!!)
                else -> Product.newInstance(productModel)
            }
        else
            when (position) {
                0 -> Product.newInstance(productModel)
                1 -> ProductArticles.newInstance(productModel.id!!)
                2 -> Comments.newInstance(productModel.id!!)
                else -> Product.newInstance(productModel)
            }
    }
}
