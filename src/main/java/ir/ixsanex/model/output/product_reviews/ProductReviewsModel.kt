/*
 * A mutable list of review items for a top-level JSON array. Every override only delegates to
 * ArrayList, so it behaves exactly like a plain ArrayList.
 */
package ir.ixsanex.model.output.product_reviews

/**
 * Subclassing ArrayList gives the review array its own named type.
 */
class ProductReviewsModel : ArrayList<ProductReviewsModelItem>() {
    /**
     * Throws IndexOutOfBoundsException for any index outside 0 until size.
     */
    override fun removeAt(index: Int): ProductReviewsModelItem {
        return super.removeAt(index)
    }

    /**
     * Removes only the first item equal by data-class equality.
     */
    override fun remove(element: ProductReviewsModelItem): Boolean {
        return super.remove(element)
    }

    override fun indexOf(element: ProductReviewsModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProductReviewsModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun contains(element: ProductReviewsModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
    get() = super.size

}
