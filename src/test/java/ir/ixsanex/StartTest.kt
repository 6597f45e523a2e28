/*
 * Robolectric test of the app's cold start against the loopback site. It resets the site, follows
 * the splash screen into the main screen and waits for the home lists to fill. It then checks
 * their shown texts against the site's own answers for the same data.
 */
package ir.ixsanex

import androidx.recyclerview.widget.RecyclerView
import io.paperdb.Paper
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel
import ir.ixsanex.ui.main.MainActivity.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensMainWhoseHomeShowsSeededProductsAndPosts() {
        TestSite.fresh()
        val main = TestSite.startApp()
        assertTrue(main is MainActivity)
        val first = main.findViewById<RecyclerView>(R.id.recycler_view_first)
        val posts = main.findViewById<RecyclerView>(R.id.recycler_view_posts)
        TestSite.waitFor("Home to fill") { first.childCount > 1 && posts.childCount > 0 }

        // The category that start-up stored under RANDOM_CATEGORY decides which products the first
        // list should show. Asking the site for that category gives the expected names.
        val category = Paper.book().read<ArrayList<RandomCategoriesModel>>("RANDOM_CATEGORY")[0]
        val products = TestSite.call("GET", "wp-json/wc/v3/products?category=${category.categoryId}") as JSONArray
        val names = (0 until products.length()).map { products.getJSONObject(it).getString("name") }
        val row = TestSite.texts(first)
        assertTrue(row.contains(category.categoryName))
        assertTrue("$row should show products of $names", row.any { it in names })

        // The posts list is checked against the site's first page of five posts; one matching
        // title is enough.
        val seeded = (TestSite.call("POST", "wp-json/mlm-api/v1/posts/search?paged=1", """{"count":"5"}""") as JSONObject)
            .getJSONObject("data").getJSONArray("items")
        val titles = (0 until seeded.length()).map { seeded.getJSONObject(it).getString("title") }
        assertTrue(TestSite.texts(posts).any { it in titles })
    }
}
