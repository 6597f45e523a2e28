/*
 * Drives the shop side of the app under Robolectric: Home, the category and search tabs, result
 * lists, the product screen with its pages and sheets, and the product's cart button. ShopJobs
 * supplies the steps. tab switches the bottom navigation and waits for the fragment; next and
 * viewed take the Intent an activity recorded; woo, products and rating read the site, so each
 * test can compare the screen with the REST answers. Every test begins with TestSite.fresh(),
 * sometimes logs in, and waits through TestSite.waitFor for asynchronous loads before it reads any
 * view.
 */
package ir.ixsanex

import android.app.Activity
import android.app.SearchManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.paperdb.Paper
import ir.ixsanex.adapter.ProductAdapter
import ir.ixsanex.adapter.ProductResultPagedListAdapter
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.ui.main.fragments.Category.CategoryFragment
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment
import ir.ixsanex.ui.main.fragments.SearchFragment.SearchFragment
import ir.ixsanex.ui.product_category_child.ProductCategoryChildActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetDownloadFragment
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetProductDemoFragment
import ir.ixsanex.ui.product_details.fragments.FragmentDemoViewFullScreen
import ir.ixsanex.ui.product_details.fragments.Product
import ir.ixsanex.ui.product_details.fragments.ProductArticles
import ir.ixsanex.ui.product_details.fragments.comments.Comments
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the shop jobs' tests share: the app's start, its tabs, the screens it starts and the site's answers. */
internal object ShopJobs {
    /** The app's start. */
    fun startApp(): FragmentActivity {
        // The cast gives callers supportFragmentManager, which current() and the tab helpers need.
        return TestSite.startApp() as FragmentActivity
    }

    /**
     * The fragment Navigation has made primary in the nav host, which is the shown tab. The !!
     * fails at once if the host is missing.
     */
    fun current(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    inline fun <reified T : Fragment> tab(main: FragmentActivity, item: Int): T {
        // Setting selectedItemId triggers the same navigation a tap would. The wait then needs
        // both the right fragment type and a created view.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = item
        TestSite.waitFor("the tab ${T::class.java.simpleName}") { current(main) is T && current(main)!!.view != null }
        return current(main) as T
    }

    /** The activity [from] started last, created from the Intent the app gave it. */
    inline fun <reified T : Activity> next(from: Activity): T {
        // Consuming the Intent means each start can be taken only once; a second next() sees the
        // start after it.
        val intent = shadowOf(from).nextStartedActivity
        // Checking the class first turns an unexpected start into a clear assertion failure
        // instead of a wrongly built activity.
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The URL [from] last handed to a custom tab (ACTION_VIEW). */
    fun viewed(from: Activity): String {
        // This also consumes the Intent. It fails when the app started a screen instead of a VIEW
        // intent.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    /**
     * Reads only, by GET. Callers cast to JSONObject or JSONArray by path.
     */
    fun woo(path: String): Any = TestSite.call("GET", "wp-json/wc/v3/$path")

    fun names(products: JSONArray): List<String> = (0 until products.length()).map { products.getJSONObject(it).getString("name") }

    /** The names of the products the site lists for [query] (values given plain). */
    fun products(vararg query: Pair<String, Any>): List<String> =
        names(woo("products?" + query.joinToString("&") { it.first + "=" + java.net.URLEncoder.encode(it.second.toString(), "UTF-8") }) as JSONArray)

    /** The names a result list shows once it has loaded at least [atLeast] products. */
    fun results(result: ProductCategoryResultActivity, atLeast: Int = 1): List<String> {
        // The result screen's paged list. Its currentList is what has been loaded, not just what
        // is on screen.
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as ProductResultPagedListAdapter
        // The wait needs at least atLeast loaded items and one laid-out row, so a caller can
        // require later pages by raising atLeast.
        TestSite.waitFor("the result list") { (adapter.currentList?.size ?: 0) >= atLeast && list.childCount > 0 }
        return adapter.currentList!!.map { it.name!! }
    }

    /** The rating user [userId] gave product [id], from the product's mlm_ratings meta. */
    fun rating(id: Int, userId: String): Double {
        val meta = (woo("products/$id") as JSONObject).getJSONArray("meta_data")
        // first{} throws when the product has no mlm_ratings meta.
        val ratings = (0 until meta.length()).map { meta.getJSONObject(it) }.first { it.getString("key") == "mlm_ratings" }
        // The meta value is read back as a JSON object keyed by user id. getDouble throws when
        // that user has not rated.
        return JSONObject(ratings.get("value").toString()).getDouble(userId)
    }

    /**
     * The stored cart, or an empty list when the key is missing.
     */
    fun cart(): List<ShoppingCarts> = Paper.book().read("SHOPPING_CARD_ITEM", ArrayList<ShoppingCarts>())

    /**
     * Every toast shown in the application, in order, flattened to their texts, so last() is the
     * newest.
     */
    fun toasts(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { WalletJobs.allTexts(it.view) }

    /** A product screen as a card opens it, with the product as the site sends it. */
    fun openProduct(from: Activity, id: Int): ProductDetailActivity {
        // start() is called on a new instance only to record the start Intent, which next() then
        // builds.
        ProductDetailActivity().start(from, null, id)
        val detail = next<ProductDetailActivity>(from)
        // The view pager gets its adapter only after the product has loaded, so pages can be
        // opened after this wait.
        TestSite.waitFor("the product") { detail.binding.viewpager.adapter != null }
        return detail
    }

    inline fun <reified T : Fragment> page(detail: ProductDetailActivity, position: Int): T {
        // Selecting a page makes the pager create its fragment. The wait looks for a fragment of
        // type T with a view among the activity's fragments.
        detail.binding.viewpager.currentItem = position
        TestSite.waitFor("the tab $position") { detail.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return detail.supportFragmentManager.fragments.first { it is T } as T
    }
}

@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {

    /**
     * Home is taken as the current tab, as the app starts on it.
     */
    private fun homeFilled(main: FragmentActivity): HomeFragment {
        val home = ShopJobs.current(main) as HomeFragment
        val first = main.findViewById<RecyclerView>(R.id.recycler_view_first)
        // More than one child means the header, child 0, plus at least one product card from child
        // 1 on. The tests below use those positions.
        TestSite.waitFor("Home to fill") { first.childCount > 1 }
        return home
    }

    /** Home shows the site's stats; a slide opens its URL in a custom tab; a row's "show all" lists the whole category. */
    @Test
    fun homeSlideOpensItsUrlAndShowAllListsTheCategory() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        homeFilled(main)
        // The site info call gives both the stats and the slides the screen must match.
        val info = (TestSite.call("POST", "wp-json/mlm-api/v1/get/info") as JSONObject).getJSONObject("data")
        val stats = info.getJSONObject("stats")
        // The user, product and sales counts must appear exactly as the site's values, in that
        // order.
        assertEquals(listOf("users_cnt", "products_cnt", "sales_cnt").map { stats.get(it).toString() },
            listOf(R.id.textViewUserCount, R.id.textViewProductCount, R.id.textViewSalesCount)
                .map { main.findViewById<android.widget.TextView>(it).text.toString() })
        val slides = info.getJSONArray("slides")
        // The second slide view maps to slides[1], and its URL must open as a VIEW intent.
        main.findViewById<View>(R.id.itemSlideTwo).performClick()
        assertEquals(slides.getJSONObject(1).getString("url"), ShopJobs.viewed(main))

        val row = main.findViewById<RecyclerView>(R.id.recycler_view_first)
        val header = row.getChildAt(0)
        val title = header.findViewById<android.widget.TextView>(R.id.textViewTitle).text.toString()
        // The header's go button lists the whole category. The result screen's ID_SEARCH extra is
        // the category id used to query the site.
        header.findViewById<View>(R.id.fab_go).performClick()
        val result = ShopJobs.next<ProductCategoryResultActivity>(main)
        val id = result.intent.getStringExtra("ID_SEARCH")
        assertEquals(title, result.findViewById<android.widget.TextView>(R.id.textViewTitle).text.toString())
        // Only the first page is loaded here, so the site is asked for per_page 15 to match.
        assertEquals(ShopJobs.products("category" to id!!, "per_page" to 15), ShopJobs.results(result))
    }

    /** A card's cart button adds the product (again: one more), on Home and in a result list; the badge counts entries. */
    @Test
    fun cardAddsToCartAndBadgeCounts() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        homeFilled(main)
        // Child 1 is the first product card, after the row's header.
        val card = main.findViewById<RecyclerView>(R.id.recycler_view_first).getChildAt(1)
        val name = card.findViewById<android.widget.TextView>(R.id.textViewTitle).text.toString()
        card.findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        val badge = main.findViewById<android.widget.TextView>(R.id.text_view_shopping_cart_counter)
        // The badge counts cart entries, not units. A second tap on the same product leaves 1 and
        // raises the quantity to 2, with its own toast.
        assertEquals("1", badge.text.toString())
        card.findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        assertEquals("1", badge.text.toString())
        assertEquals(listOf(name to 2), ShopJobs.cart().map { it.name to it.quantity })
        assertEquals(main.getString(R.string.one_more_of_this_product_added_to_sart), ShopJobs.toasts().last())

        // Opens a result list directly, with arguments as the app's own starts pass them.
        ProductCategoryResultActivity().start(main, "ا", "ا", 1)
        val result = ShopJobs.next<ProductCategoryResultActivity>(main)
        ShopJobs.results(result)
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        // A card with a different title, so that tapping add creates a new entry instead of
        // raising a quantity.
        val other = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.textViewTitle).text.toString() != name }
        other.findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        // Two entries: the Home product and this one, each with its own toast.
        assertEquals(2, ShopJobs.cart().size)
        assertEquals(main.getString(R.string.product_added_to_shopping_card_successfuly), ShopJobs.toasts().last())
    }

    /** The Category tab filters by typing; a parent opens its children, a child and "show all" list products. */
    @Test
    fun categoriesFilterOpenChildrenAndListProducts() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        val categoryTab = ShopJobs.tab<CategoryFragment>(main, R.id.navigation_category)
        // The categories load inside a child ProductCategoryFragment. The wait needs it to exist
        // and to have at least one row.
        TestSite.waitFor("the product categories") {
            categoryTab.childFragmentManager.fragments.any { it is ProductCategoryFragment && (it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
        }
        val root = categoryTab.childFragmentManager.fragments.first { it is ProductCategoryFragment }.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        // An empty parent asks the site for the top-level product categories, each with its childs
        // array.
        val cats = (TestSite.call("POST", "wp-json/mlm-api/v1/get/categories", """{"parent":"","taxonomy":"product_category"}""") as JSONObject)
            .getJSONArray("data")
        val tree = (0 until cats.length()).map { cats.getJSONObject(it) }
        // One row for each top-level category.
        assertEquals(tree.size, list.adapter!!.itemCount)

        // The first category that has children, so tapping it opens the child screen and not a
        // result list.
        val parent = tree.first { it.getJSONArray("childs").length() > 0 }
        // Typing the full name must filter the list down to that single category.
        root.findViewById<EditText>(R.id.search_View).setText(parent.getString("name"))
        TestSite.waitFor("the filter") { list.adapter!!.itemCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.cardViewCategories).performClick()

        val child = ShopJobs.next<ProductCategoryChildActivity>(main)
        val rows = child.findViewById<RecyclerView>(R.id.recycler_view)
        // One row for each child the site lists under the parent.
        assertEquals(parent.getJSONArray("childs").length(), rows.adapter!!.itemCount)
        val leaf = parent.getJSONArray("childs").getJSONObject(0)
        // A child without further levels opens a result list for its own id.
        rows.getChildAt(0).findViewById<View>(R.id.cardViewCategories).performClick()
        val leafResult = ShopJobs.next<ProductCategoryResultActivity>(child)
        assertEquals(ShopJobs.products("category" to leaf.getInt("id"), "per_page" to 15), ShopJobs.results(leafResult))

        // Show all on the child screen lists the parent category's products.
        child.findViewById<View>(R.id.fabShowAll).performClick()
        val all = ShopJobs.next<ProductCategoryResultActivity>(child)
        assertEquals(ShopJobs.products("category" to parent.getInt("id"), "per_page" to 15), ShopJobs.results(all))
    }

    /** Paging rule: a list of more than 15 products loads page 2, even after a short list was shown. */
    @Test
    fun longResultListLoadsTheSecondPageAfterAShortList() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        // A short list first. The paging that follows must still fetch page 2 for the long list.
        ProductCategoryResultActivity().start(main, "11", "", 2)
        // Without per_page both sides use the site's default page size for category 11.
        assertEquals(ShopJobs.products("category" to 11), ShopJobs.results(ShopJobs.next(main)))

        ProductCategoryResultActivity().start(main, "ا", "ا", 1)
        val long = ShopJobs.next<ProductCategoryResultActivity>(main)
        val all = ShopJobs.products("search" to "ا", "per_page" to 100)
        // More than 15 products means the list cannot fit on one page of 15.
        assertTrue(all.size > 15)
        // Waiting for all.size loaded items succeeds only once the later pages have been appended.
        assertEquals(all, ShopJobs.results(long, all.size))
        // scrolled into view, each row shows its own product's sale price and cart button
        val list = long.findViewById<RecyclerView>(R.id.recycler_view)
        val items = (list.adapter as ProductResultPagedListAdapter).currentList!!
        for (i in items.indices) {
            val row = WalletJobs.holder(list, i).itemView
            val item = items[i]!!
            // The sale price shows only when salePrice is non-empty. An out-of-stock card hides
            // its cart button as INVISIBLE, not GONE.
            assertEquals(item.name, if (item.salePrice != "") View.VISIBLE else View.GONE, row.findViewById<View>(R.id.textViewSalePrice).visibility)
            assertEquals(item.name, if (item.stockStatus == "outofstock") View.INVISIBLE else View.VISIBLE, row.findViewById<View>(R.id.fabAddToShoppingCart).visibility)
        }
    }

    /** Search by keyword and the quick searches, the system search intent, and the history (reuse, swipe, clear). */
    @Test
    fun searchKeywordQuickSearchesSystemIntentAndHistory() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        val search = ShopJobs.tab<SearchFragment>(main, R.id.navigation_search)
        val root = search.requireView()
        // Submitting true starts a result list at once, whose query must match a site search at
        // page size 15.
        root.findViewById<SearchView>(R.id.searchView).setQuery("کتاب", true)
        val result = ShopJobs.next<ProductCategoryResultActivity>(main)
        assertEquals(ShopJobs.products("search" to "کتاب", "per_page" to 15), ShopJobs.results(result))
        // The second typed query adds to the history. Its Intent is discarded so the next start
        // can be checked on its own.
        root.findViewById<SearchView>(R.id.searchView).setQuery("رمان", true)
        shadowOf(main).nextStartedActivity

        // The book shortcut runs a fixed two-word search and must show the site's matches for it.
        root.findViewById<View>(R.id.fabBook).performClick()
        val book = ShopJobs.next<ProductCategoryResultActivity>(main)
        assertEquals(ShopJobs.products("search" to "کتاب صوتی", "per_page" to 15), ShopJobs.results(book))
        // The other shortcuts only have to start a search, marked by IS_SEARCHING 1, and each
        // Intent is consumed.
        for (fab in listOf(R.id.fabVoice, R.id.fabVideo, R.id.fabPack)) {
            root.findViewById<View>(fab).performClick()
            assertEquals(1, shadowOf(main).nextStartedActivity.getIntExtra("IS_SEARCHING", 0))
        }

        // Delivers an ACTION_SEARCH intent through onNewIntent, as the system search would.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
            Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "پادکست"))
        val system = ShopJobs.next<ProductCategoryResultActivity>(main)
        assertEquals(ShopJobs.products("search" to "پادکست", "per_page" to 15), ShopJobs.results(system))

        val history = root.findViewById<RecyclerView>(R.id.searchHistory)
        // Two rows means only the two typed queries were recorded; the shortcuts and the system
        // search add none.
        TestSite.waitFor("the history") { history.childCount == 2 }
        // Newest first: the second typed query comes before the first.
        assertEquals(listOf("رمان", "کتاب"), TestSite.texts(history).filter { it == "رمان" || it == "کتاب" })
        // Tapping the older entry must search its text again, passed as ID_SEARCH.
        history.getChildAt(1).findViewById<View>(R.id.view_foreground).performClick()
        assertEquals("کتاب", shadowOf(main).nextStartedActivity.getStringExtra("ID_SEARCH"))

        // Calls the fragment's swipe handler directly for position 0, the newest entry.
        search.onSwiped(history.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT, 0)
        TestSite.waitFor("the swipe") { history.childCount == 1 }
        // Stored entries keep the query before a colon. After the swipe, only the older query is
        // left.
        assertEquals(listOf("کتاب"), Prefs.getListString(main, "HISTORY_LIST").map { it.substringBefore(":") })
        // Clear all must empty the stored list and show the empty view.
        root.findViewById<View>(R.id.clearAll).performClick()
        assertTrue(Prefs.getListString(main, "HISTORY_LIST").isEmpty())
        assertTrue(root.findViewById<View>(R.id.emptyView).isShown)
    }

    /** A card opens the product: prices, meta rows, vendor and similar products; a course also has its articles. */
    @Test
    fun productScreenShowsDetailsVendorSimilarAndCourseArticles() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = ShopJobs.startApp()
        homeFilled(main)
        val row = main.findViewById<RecyclerView>(R.id.recycler_view_first)
        // The card's product area, as opposed to its cart button, opens the product screen.
        row.getChildAt(1).findViewById<View>(R.id.layoutproduct).performClick()
        val detail = ShopJobs.next<ProductDetailActivity>(main)
        val product = ShopJobs.page<Product>(detail, 0).requireView()
        // The card passes the product as a parcelable. Its id is used to fetch the site's copy and
        // the author.
        val shown = detail.intent.getParcelableExtra<ir.ixsanex.model.output.product.ProductModel>("PRODUCT")!!
        val site = ShopJobs.woo("products/${shown.id}") as JSONObject
        val author = (TestSite.call("POST", "wp-json/mlm-api/v1/posts/author", """{"post_id":${shown.id}}""") as JSONObject)
            .getJSONObject("data").getString("author_name")
        val similar = product.findViewById<RecyclerView>(R.id.recycler_view_similar_product)
        TestSite.waitFor("vendor and similar products") {
            // Vendor and similar products load separately, so both must be present before texts
            // are read.
            product.findViewById<View>(R.id.layoutVendor).isShown && similar.childCount > 0
        }
        val texts = TestSite.texts(product)
        assertTrue(texts.contains(site.getString("name")))
        assertTrue(texts.contains(author))
        val meta = (0 until site.getJSONArray("meta_data").length()).map { site.getJSONArray("meta_data").getJSONObject(it) }
            .associate { it.getString("key") to it.getString("value") }
        // The file format row is checked only when the product has that meta.
        meta["mlm_file_format"]?.let { assertTrue(texts.contains(it)) }
        // Similar products must be the site's products in the product's first category, at the
        // default page size.
        assertEquals(ShopJobs.products("category" to site.getJSONArray("categories").getJSONObject(0).getInt("id")),
            (similar.adapter as ProductAdapter).dataList.map { it.name })

        val course = ShopJobs.openProduct(main, 105)
        // Product 105 gets three pages, including an articles page at position 1.
        assertEquals(3, course.binding.viewpager.adapter!!.itemCount)
        val articles = ShopJobs.page<ProductArticles>(course, 1).requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        // Groups are filled asynchronously; three groups must appear once loaded.
        TestSite.waitFor("the articles") { (articles.expandableListAdapter?.groupCount ?: 0) > 0 }
        assertEquals(3, articles.expandableListAdapter.groupCount)
    }

    /** Comments tab: the thread is listed; a guest must give name and email; a reply names its parent. */
    @Test
    fun commentsListAndGuestReplyReachesTheSite() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        val detail = ShopJobs.openProduct(main, 101)
        // Page 1 is the comments page. Product 101 has two seeded comments.
        val comments = ShopJobs.page<Comments>(detail, 1).requireView()
        val list = comments.findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the comments") { list.childCount == 2 }
        val first = (TestSite.call("POST", "wp-json/mlm-api/v1/comments/get", """{"post_id":101}""") as JSONObject)
            .getJSONObject("data").getJSONArray("items").getJSONObject(0)
        assertTrue(TestSite.texts(list).contains(first.getString("comment")))

        // Answering the first comment makes the next send a reply to it.
        list.getChildAt(0).findViewById<View>(R.id.buttonAnswer).performClick()
        comments.findViewById<EditText>(R.id.editTextReview).setText("پاسخ مهمان")
        // Logged out, the first send does not post. It shows the name and email fields instead.
        comments.findViewById<View>(R.id.buttonSend).performClick()
        assertTrue(comments.findViewById<View>(R.id.textInputEmail).isShown)
        comments.findViewById<EditText>(R.id.editTextFullName).setText("مهمان")
        comments.findViewById<EditText>(R.id.editTextEmail).setText("guest@example.com")
        comments.findViewById<View>(R.id.buttonSend).performClick()
        // The success toast marks that the site accepted the comment.
        TestSite.waitFor("the comment to be sent") { ShopJobs.toasts().contains(main.getString(R.string.your_review_seccessfuly_sended)) }
        val items = (TestSite.call("POST", "wp-json/mlm-api/v1/comments/get", """{"post_id":101}""") as JSONObject)
            .getJSONObject("data").getJSONArray("items")
        val sent = (0 until items.length()).map { items.getJSONObject(it) }.first { it.getString("comment") == "پاسخ مهمان" }
        // The reply's parent must be the answered comment's id, and its name must be the one
        // typed.
        assertEquals(first.getString("id"), sent.getString("parent"))
        assertEquals("مهمان", sent.getString("name"))
    }

    /** Rating, bookmarking and sharing a product. */
    @Test
    fun rateBookmarkAndShareAProduct() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = ShopJobs.startApp()
        val detail = ShopJobs.openProduct(main, 103)
        // Setting the bar posts the rating. The site stores it under the key "2", the logged-in
        // customer's id.
        detail.binding.ratingBar.rating = 4f
        TestSite.waitFor("the rating") { TestSite.texts(detail.binding.root).contains(main.getString(R.string.your_rating_was_successfull)) }
        assertEquals(4.0, ShopJobs.rating(103, "2"), 0.0)

        // Bookmarking must confirm on screen and appear in the site's bookmark search for the same
        // login.
        detail.binding.imageButtonBookmark.performClick()
        TestSite.waitFor("the bookmark") { TestSite.texts(detail.binding.root).contains(main.getString(R.string.product_added_to_bookmark)) }
        val marks = (TestSite.call("POST", "wp-json/mlm-api/v1/bookmark/search", "{}", WalletJobs.token("ali")) as JSONObject)
            .getJSONObject("data").getJSONArray("products")
        assertTrue((0 until marks.length()).any { marks.getJSONObject(it).getInt("id") == 103 })

        detail.binding.imageButtonShare.performClick()
        // Sharing opens a chooser that wraps an ACTION_SEND, whose text must include the product's
        // permalink.
        val chooser = shadowOf(detail).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains((ShopJobs.woo("products/103") as JSONObject).getString("permalink")))
    }

    /** Returning to a product screen (after sharing) must not post a rating the user did not give. */
    @Test
    fun returningToTheProductKeepsTheUsersRating() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = ShopJobs.startApp()
        ProductDetailActivity().start(main, null, 105)
        // The controller is kept so the screen's lifecycle can be driven after the share.
        val screen = Robolectric.buildActivity(ProductDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val detail = screen.get()
        TestSite.waitFor("the product") { detail.binding.viewpager.adapter != null }
        detail.binding.ratingBar.rating = 2f
        TestSite.waitFor("the rating") { TestSite.texts(detail.binding.root).contains(main.getString(R.string.your_rating_was_successfull)) }
        detail.binding.imageButtonShare.performClick()
        // Runs the screen through stop and restart, as returning from the share sheet would.
        screen.pause().stop().restart().start().resume()
        // After the reload the bar shows 3, while the site must keep the user's 2.
        TestSite.waitFor("the product again") { detail.binding.ratingBar.rating == 3f }
        assertEquals(2.0, ShopJobs.rating(105, "2"), 0.0)
        // A timeout is expected: runCatching catches it, and isFailure means no new rating was
        // posted during the short wait.
        val reposted = runCatching { TestSite.waitFor("a rating posted on resume", 2000) { ShopJobs.rating(105, "2") != 2.0 } }
        assertTrue("a rating was posted on resume", reposted.isFailure)
    }

    /** A video demo opens the player sheet and its full screen; a page link opens a custom tab. */
    @Test
    fun demoVideoOpensSheetAndFullScreenAndLinkOpensCustomTab() {
        TestSite.fresh()
        val main = ShopJobs.startApp()
        val detail = ShopJobs.openProduct(main, 106)
        // The demo link stored in the product's mlm_button_link meta.
        val link = (ShopJobs.woo("products/106") as JSONObject).getJSONArray("meta_data").let { m ->
            (0 until m.length()).map { m.getJSONObject(it) }.first { it.getString("key") == "mlm_button_link" }.getString("value")
        }
        // For product 106 the demo button opens the player sheet tagged Product_Demo.
        detail.binding.fabDmo.performClick()
        TestSite.waitFor("the demo sheet") { detail.supportFragmentManager.findFragmentByTag("Product_Demo")?.view != null }
        val sheet = detail.supportFragmentManager.findFragmentByTag("Product_Demo") as BottomSheetProductDemoFragment
        sheet.requireView().findViewById<View>(R.id.imageViewFullScreen).performClick()
        // The full screen activity must receive the same link as its PRODUCT_DEMO extra, and the
        // sheet must close itself.
        val full = ShopJobs.next<FragmentDemoViewFullScreen>(detail)
        assertEquals(link, full.intent.getStringExtra("PRODUCT_DEMO"))
        TestSite.waitFor("the sheet to close") { detail.supportFragmentManager.findFragmentByTag("Product_Demo") == null }

        val theme = ShopJobs.openProduct(main, 114)
        // For product 114 the demo button opens the product's page on the site as a VIEW intent.
        theme.binding.fabDmo.performClick()
        assertEquals(TestSite.url + "product/ava-theme/", ShopJobs.viewed(theme))
    }

    /** With access the button opens the download sheet; without, it adds to the cart, then goes to the cart. */
    @Test
    fun downloadWithAccessElseAddToCartAndGoToCart() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = ShopJobs.startApp()
        val owned = ShopJobs.openProduct(main, 101)
        // The button's label is set after the access check. Download means the logged-in customer
        // already owns product 101.
        TestSite.waitFor("the access check") { owned.binding.fabAddToShoppingCart.text.toString() == main.getString(R.string.download) }
        owned.binding.fabAddToShoppingCart.performClick()
        TestSite.waitFor("the download sheet") { owned.supportFragmentManager.findFragmentByTag("Product_Download")?.view != null }
        val rows = (owned.supportFragmentManager.findFragmentByTag("Product_Download") as BottomSheetDownloadFragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val files = (ShopJobs.woo("products/101") as JSONObject).getJSONArray("downloads")
        // One sheet row for each file the product offers.
        assertEquals(files.length(), rows.childCount)
        // Copy must place the first file's URL on the clipboard.
        rows.getChildAt(0).findViewById<View>(R.id.fabCopyDownloadLink).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(files.getJSONObject(0).getString("file"), clip)
        // Download must hand the same URL to a VIEW intent.
        rows.getChildAt(0).findViewById<View>(R.id.fabDownload).performClick()
        assertEquals(files.getJSONObject(0).getString("file"), ShopJobs.viewed(owned))

        val other = ShopJobs.openProduct(main, 108)
        // Without access the button offers adding to the cart.
        TestSite.waitFor("the access check") { other.binding.fabAddToShoppingCart.text.toString() == main.getString(R.string.add_to_shopping_cart) }
        // The first tap stores product 108 in the cart and relabels the button.
        other.binding.fabAddToShoppingCart.performClick()
        assertEquals(listOf(108), ShopJobs.cart().map { it.id })
        assertEquals(main.getString(R.string.go_to_cart), other.binding.fabAddToShoppingCart.text.toString())
        // The second tap, now labelled go to cart, must start the cart screen.
        other.binding.fabAddToShoppingCart.performClick()
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }
}
