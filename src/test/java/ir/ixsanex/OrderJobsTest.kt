/*
 * Drives the app's cart, checkout, order list, downloads, address and bookmark screens under
 * Robolectric, and checks each result against what the site's REST endpoints report. OrderJobs
 * holds the shared steps: woo and mlm query the site; views, rows and toast read what the UI
 * shows; checkout chains login, stored cart, cart screen, address sheet and payment screen. Each
 * test starts from TestSite.fresh(), drives the screens by clicking views, and waits through
 * TestSite.waitFor for asynchronous results. It then compares the UI, the Paper key
 * SHOPPING_CARD_ITEM and the site's records. Started activities are built by hand from the Intent
 * the shadow recorded, so each step decides when the next screen comes to life.
 */
package ir.ixsanex

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.paperdb.Paper
import ir.ixsanex.adapter.MyDownloadsAdapter
import ir.ixsanex.adapter.OrdersPagedListAdapter
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetCustomerAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads.BottomSheetMyDownloadsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.BottomSheetMyOrdersFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BookmarksViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BottomSheetBookmarksFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the cart, order, download, address and bookmark tests share. */
internal object OrderJobs {
    /**
     * Prefixes the WooCommerce REST base to path. Callers cast the answer to JSONObject for a
     * single record or to JSONArray for a list.
     */
    fun woo(method: String, path: String, body: String? = null): Any = TestSite.call(method, "wp-json/wc/v3/$path", body)

    /**
     * One order as the site stores it. Tests use it to read status, total and payment fields after
     * the app has acted on that order.
     */
    fun order(id: Int): JSONObject = woo("GET", "orders/$id") as JSONObject

    /**
     * Logs in again on every call with the fixed test password, so each request carries a freshly
     * issued access_token read from data.access_token.
     */
    fun mlm(path: String, login: String): JSONObject {
        val token = (TestSite.call("POST", "wp-json/mlm-api/v1/user/login", """{"login":"$login","pass":"123456"}""") as JSONObject)
            .getJSONObject("data").getString("access_token")
        // Posts an empty JSON object with the token. bookmarked() below reads the bookmark search
        // through this call.
        return TestSite.call("POST", "wp-json/mlm-api/v1/$path", "{}", token) as JSONObject
    }

    /** The order-pay page's form, as its button posts it. */
    fun payOnPage(url: String, method: String): String {
        // Sends the form the page's button would send, straight to the order-pay URL. The method
        // value goes into the body unencoded, so callers pass plain tokens such as wallet or
        // online. An error status makes inputStream throw, which fails the test.
        val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("method=$method".toByteArray()) }
        // The whole HTML answer is returned so a test can search it for the page's status element.
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * Depth-first search that returns a matching view without looking inside it, so views under a
     * match that share the id are not collected. The unchecked cast trusts the caller's choice of
     * T.
     */
    fun <T : View> views(root: View, id: Int): List<T> = when {
        root.id == id -> listOf(@Suppress("UNCHECKED_CAST") (root as T))
        root is ViewGroup -> (0 until root.childCount).flatMap { views<T>(root.getChildAt(it), id) }
        else -> emptyList()
    }

    /**
     * Only the children the RecyclerView has laid out, in screen order. Items scrolled out of view
     * are missing here, which is why the orders test reaches rows through the adapter's list
     * instead.
     */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Texts inside the latest toast's view, found recursively. No toast, or a toast without a
     * view, gives an empty list.
     */
    fun toast(): List<String> = allTexts(ShadowToast.getLatestToast()?.view)

    private fun allTexts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app's start. */
    fun startApp(): FragmentActivity {
        // The cast lets callers use supportFragmentManager and the fragment-based tabs.
        return TestSite.startApp() as FragmentActivity
    }

    /**
     * A missing key reads as an empty list rather than failing. The key is missing on a fresh
     * start, after the last item is deleted, and after an order clears the cart.
     */
    fun cart(): List<ShoppingCarts> =
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")!! else emptyList()

    /** Home's cart button opens the cart; the started ShoppingCartActivity is built from its intent. */
    fun openCart(main: Activity): ShoppingCartActivity {
        // The click only records a start Intent. nextStartedActivity consumes it, so a later
        // next() sees the start after this one.
        main.findViewById<View>(R.id.layoutCart).performClick()
        val started = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ShoppingCartActivity::class.java, started).setup().get()
    }

    /** The next activity [from] started, built from its intent. */
    inline fun <reified T : Activity> next(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** As ali: the cart holding [items], its checkout button, the address sheet's send; the FinalizePurchaseActivity it starts, with its gateways. */
    fun checkout(vararg items: ShoppingCarts): FinalizePurchaseActivity {
        // Every checkout runs under the same login. The checkout test expects customer_id 2 for
        // the order it creates.
        TestSite.loginAs("ali", "123456")
        // The cart is written into Paper before the app starts, so the cart screen loads these
        // items as if the user had added them.
        Paper.book().write("SHOPPING_CARD_ITEM", arrayListOf(*items))
        val cart = openCart(startApp())
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        // The address sheet appears asynchronously after the checkout tap. requireView() below
        // would throw if it were called before the sheet's view exists.
        TestSite.waitFor("the address sheet") { cart.supportFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val form = cart.supportFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        // The street field must hide exactly when every item is downloadable. With both checkout
        // items marked true, all{} gives true, and the field must then not be shown.
        assertEquals("billing only when all is downloadable", items.all { it.downloadable }, !form.findViewById<View>(R.id.textInputAddress1).isShown)
        form.findViewById<View>(R.id.buttonSend).performClick()
        // peekNextStartedActivity leaves the Intent in place so next() can consume and build it.
        // The start happens only after the address save has been answered.
        TestSite.waitFor("the address to be saved") { shadowOf(cart).peekNextStartedActivity() != null }
        val pay = next<FinalizePurchaseActivity>(cart)
        // Two rows means both gateways have loaded. Callers then pick a gateway by row position.
        TestSite.waitFor("the payment gateways") { pay.findViewById<RecyclerView>(R.id.recycler_view).childCount == 2 }
        return pay
    }

    /** Logs in as [login], starts the app and taps the drawer entry labelled [label]; the sheet it shows. */
    inline fun <reified T : Fragment> sheet(login: String, label: Int): T {
        // Every sheet opens under a fresh login. The profile tab and the drawer entry are reached
        // through WalletJobs, as in the wallet tests.
        TestSite.loginAs(login, "123456")
        return WalletJobs.openFromDrawer(WalletJobs.profileTab(startApp()), label, T::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {

    @Test
    fun cartChangesQuantitiesDeletesItemsAndClosesWhenEmpty() {
        // Starts logged out with an empty cart, so the quantities asserted below come only from
        // the taps.
        TestSite.fresh()
        val main = OrderJobs.startApp()
        // the rows' categories are picked at random, and the first may show one in-stock product only
        val rows = main.findViewById<View>(R.id.recycler_view_first).parent as View
        // This is re-queried on each check because the rows fill asynchronously. Buttons that are
        // not VISIBLE belong to out-of-stock cards, which the result list test shows as INVISIBLE.
        fun adds() = OrderJobs.views<View>(rows, R.id.fabAddToShoppingCart).filter { it.visibility == View.VISIBLE }
        TestSite.waitFor("Home's category rows") { adds().size > 1 }
        val adds = adds()
        // Tapping the first card twice and the second once must give one entry per product. The
        // repeat raises the quantity, giving [2, 1] and not three entries.
        adds[0].performClick()
        adds[1].performClick()
        adds[0].performClick()
        val stored = OrderJobs.cart()
        assertEquals(listOf(2, 1), stored.map { it.quantity })
        // Each stored price must equal the site's current price for that product, both parsed as
        // whole numbers.
        val prices = stored.map { (OrderJobs.woo("GET", "products/${it.id}") as JSONObject).getString("price").toInt() }
        assertEquals(prices, stored.map { it.price.toInt() })

        val cart = OrderJobs.openCart(main)
        val list = cart.findViewById<RecyclerView>(R.id.recycler_view)
        val total = cart.findViewById<TextView>(R.id.textViewTotal)
        // Thousands separators are removed before the search, so a total shown as 219,000 matches
        // the sum 219000.
        fun shows(sum: Int) = total.text.toString().replace(",", "").contains(sum.toString())
        assertTrue(total.text.toString(), shows(prices[0] * 2 + prices[1]))

        // Plus on the second row raises its quantity from 1 to 2. The wait lets the list rebind
        // before its rows are read again.
        OrderJobs.rows(list)[1].findViewById<View>(R.id.buttonAdd).performClick()
        TestSite.waitFor("the new quantity") { OrderJobs.rows(list).size == 2 }
        assertEquals(listOf(2, 2), OrderJobs.cart().map { it.quantity })
        assertTrue(total.text.toString(), shows(prices[0] * 2 + prices[1] * 2))
        // Minus on the first row lowers 2 to 1. At 1 the minus button is disabled, so this button
        // cannot drive a quantity to zero.
        OrderJobs.rows(list)[0].findViewById<View>(R.id.buttonRemove).performClick()
        TestSite.waitFor("the new quantity") { OrderJobs.rows(list).size == 2 }
        assertEquals(listOf(1, 2), OrderJobs.cart().map { it.quantity })
        assertEquals("1", OrderJobs.rows(list)[0].findViewById<TextView>(R.id.textViewQuantity).text.toString())
        assertFalse(OrderJobs.rows(list)[0].findViewById<View>(R.id.buttonRemove).isEnabled)

        // Deleting the first row leaves only the second product, whose quantity of 2 now makes up
        // the whole total.
        OrderJobs.rows(list)[0].findViewById<View>(R.id.imageButtonDelete).performClick()
        TestSite.waitFor("the row to go") { OrderJobs.rows(list).size == 1 }
        assertEquals(listOf(stored[1].id), OrderJobs.cart().map { it.id })
        assertTrue(total.text.toString(), shows(prices[1] * 2))
        // Removing the last item must finish the cart screen and delete the Paper key itself, not
        // just empty the list.
        OrderJobs.rows(list)[0].findViewById<View>(R.id.imageButtonDelete).performClick()
        TestSite.waitFor("the cart to close") { cart.isFinishing }
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
    }

    @Test
    fun checkoutCreatesTheOrderWithTheChosenGatewayPaysItAndClearsTheCart() {
        TestSite.fresh()
        // Both items are downloadable, so only billing is asked for. The server total must be 1 ×
        // 85000 + 2 × 49000 = 183000.
        val pay = OrderJobs.checkout(ShoppingCarts(101, "", "a", "85000", 1, true), ShoppingCarts(102, "", "b", "49000", 2, true))
        val gateways = pay.findViewById<RecyclerView>(R.id.recycler_view)
        // The second gateway row. Its text must carry the same title the order later records for
        // payment_method wallet.
        val wallet = OrderJobs.rows(gateways)[1]
        assertTrue(TestSite.texts(wallet).contains("کیف پول"))
        wallet.findViewById<View>(R.id.radioPayment).performClick()
        pay.findViewById<View>(R.id.fabPay).performClick()
        TestSite.waitFor("the payment page") { shadowOf(pay).peekNextStartedActivity() != null }
        // Consuming the Intent here means the screen's result can be delivered back for this exact
        // tab below.
        val tab = shadowOf(pay).nextStartedActivity
        val url = tab.data.toString()
        // The order id comes from the pay URL's path; for example, .../order-pay/57/?... gives 57.
        val id = Regex("order-pay/(\\d+)/").find(url)!!.groupValues[1].toInt()
        val created = OrderJobs.order(id)
        // The order already exists as pending before any payment, and it belongs to customer 2,
        // the account checkout logs in as.
        assertEquals("pending", created.getString("status"))
        assertEquals(2, created.getInt("customer_id"))
        assertEquals("183000", created.getString("total"))
        assertEquals("wallet", created.getString("payment_method"))
        assertEquals("کیف پول", created.getString("payment_method_title"))

        // Pays through the page's own form, outside the app. The answer must be the page with its
        // status element.
        assertTrue(OrderJobs.payOnPage(url, "wallet").contains("id=\"status\""))
        // Hands the tab's result back to the payment screen. The screen must then read the order's
        // new status, finish, and clear the stored cart.
        shadowOf(pay).receiveResult(tab, Activity.RESULT_CANCELED, null)
        TestSite.waitFor("the order's status") { pay.isFinishing }
        assertEquals("completed", OrderJobs.order(id).getString("status"))
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
    }

    @Test
    fun aWrongCouponShowsTheServersMessageAndAFreeOrderCompletesAtOnce() {
        TestSite.fresh()
        // A single product priced 0 leaves nothing to pay, once the refused coupon is cleared.
        val pay = OrderJobs.checkout(ShoppingCarts(104, "", "a", "0", 1, true))
        assertEquals("a cart's checkout offers the coupon field", View.VISIBLE, pay.findViewById<View>(R.id.textInputCouponCode).visibility)
        // An unknown coupon must be refused by the server. Its message, shown in text_view_error,
        // must name the code that was typed.
        pay.findViewById<TextView>(R.id.editTextCouponCode).text = "nocode"
        pay.findViewById<View>(R.id.fabPay).performClick()
        TestSite.waitFor("the server's refusal") { pay.findViewById<TextView>(R.id.text_view_error).text.isNotEmpty() }
        assertTrue(pay.findViewById<TextView>(R.id.text_view_error).text.contains("nocode"))

        // With the field cleared, the same button places the order. Because the order is free, it
        // completes without starting a payment tab.
        pay.findViewById<TextView>(R.id.editTextCouponCode).text = ""
        pay.findViewById<View>(R.id.fabPay).performClick()
        TestSite.waitFor("the free order") { pay.isFinishing }
        assertTrue(shadowOf(pay).peekNextStartedActivity() == null)
        // The site lists orders newest first, so index 0 is the order just placed.
        val newest = (OrderJobs.woo("GET", "orders?customer=2") as JSONArray).getJSONObject(0)
        assertEquals("completed", newest.getString("status"))
        assertEquals(104, newest.getJSONArray("line_items").getJSONObject(0).getInt("product_id"))
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
    }

    @Test
    fun myOrdersListsDetailsCancelsAndPaysAPendingOrder() {
        TestSite.fresh()
        // Two orders are made on the site before the list opens: one to cancel, and one large
        // enough to test how numbers are formatted.
        val extra = (OrderJobs.woo("POST", "orders", """{"customer_id":2,"line_items":[{"product_id":106,"quantity":1}]}""") as JSONObject).getInt("id")
        // 134,385,000 is past a float's exact whole numbers
        val large = (OrderJobs.woo("POST", "orders", """{"customer_id":2,"line_items":[{"product_id":101,"quantity":1581}]}""") as JSONObject).getInt("id")
        val sheet = OrderJobs.sheet<BottomSheetMyOrdersFragment>("ali", R.string.drawer_orders)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the orders") { list.childCount > 1 }
        // Finds an order by id in the paged list and gets its row view through WalletJobs.holder.
        // It gives null when the order is not, or is no longer, in the loaded list, and the cancel
        // waits rely on that.
        fun row(id: Int): View? {
            val at = (list.adapter as OrdersPagedListAdapter).currentList?.indexOfFirst { it?.id == id } ?: -1
            return if (at < 0) null else WalletJobs.holder(list, at).itemView
        }
        // Order 402 is a seeded pending order, so its row must show the pending label.
        assertTrue(TestSite.texts(row(402)!!).contains(sheet.getString(R.string.pending)))

        row(402)!!.findViewById<View>(R.id.buttonView).performClick()
        TestSite.waitFor("the order's details") { sheet.childFragmentManager.findFragmentByTag("Order_Details")?.view != null }
        val details = TestSite.texts(sheet.childFragmentManager.findFragmentByTag("Order_Details")!!.requireView())
        // The id and the status must appear in the same text, not in two unrelated lines.
        assertTrue(details.toString(), details.any { it.contains("402") && it.contains(sheet.getString(R.string.pending)) })
        assertTrue(details.toString(), details.any { it.contains("387,000") })
        // The large total must keep its separators in the list row as well as in the details, so
        // neither path loses precision.
        val largeRow = TestSite.texts(row(large)!!)
        assertTrue(largeRow.toString(), largeRow.any { it.contains("134,385,000") })
        (sheet.childFragmentManager.findFragmentByTag("Order_Details") as DialogFragment).dismiss()
        // The old dialog must be gone before the next opens. Otherwise findFragmentByTag could
        // still return it.
        TestSite.waitFor("the details to close") { sheet.childFragmentManager.findFragmentByTag("Order_Details") == null }
        row(large)!!.findViewById<View>(R.id.buttonView).performClick()
        TestSite.waitFor("the large order's details") { sheet.childFragmentManager.findFragmentByTag("Order_Details")?.view != null }
        assertTrue(TestSite.texts(sheet.childFragmentManager.findFragmentByTag("Order_Details")!!.requireView()).any { it.contains("134,385,000") })

        // Cancel moves the order to trash on the site. The wait also requires 402 to stay listed,
        // so a list that has merely emptied does not pass.
        row(extra)!!.findViewById<View>(R.id.buttonCancel).performClick()
        TestSite.waitFor("the cancelled order to leave the list") { row(402) != null && row(extra) == null }
        assertEquals("trash", OrderJobs.order(extra).getString("status"))
        row(large)!!.findViewById<View>(R.id.buttonCancel).performClick()
        TestSite.waitFor("the second cancelled order to leave the list") { row(402) != null && row(large) == null }
        // one toast for each cancel
        assertEquals(2, WalletJobs.toasts().count { it == sheet.getString(R.string.order_canceld_seccessfuly) })

        // Paying an existing order goes through the same payment screen, here started from the
        // sheet's activity.
        row(402)!!.findViewById<View>(R.id.buttonPay).performClick()
        val pay = OrderJobs.next<FinalizePurchaseActivity>(sheet.requireActivity())
        TestSite.waitFor("the payment gateways") { pay.findViewById<RecyclerView>(R.id.recycler_view).childCount == 2 }
        pay.findViewById<View>(R.id.fabPay).performClick()
        val tab = shadowOf(pay).nextStartedActivity
        // The page URL must name order 402 together with its seeded order key.
        assertTrue(tab.data.toString(), tab.data.toString().contains("order-pay/402/?pay_for_order=true&key=wc_order_seed402"))
        OrderJobs.payOnPage(tab.data.toString(), "online")
        shadowOf(pay).receiveResult(tab, Activity.RESULT_CANCELED, null)
        TestSite.waitFor("the paid order's status") { pay.isFinishing }
        assertEquals("completed", OrderJobs.order(402).getString("status"))
    }

    @Test
    fun myOrdersLoadsTheNextPageAfterAFullOne() {
        TestSite.fresh()
        // Twenty extra orders for customer 2 mean the list needs more than one page.
        repeat(20) { OrderJobs.woo("POST", "orders", """{"customer_id":2,"line_items":[{"product_id":109,"quantity":1}]}""") }
        val sheet = OrderJobs.sheet<BottomSheetMyOrdersFragment>("ali", R.string.drawer_orders)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the first page") { list.childCount > 0 }
        // Scrolling to the last item inside the wait makes each check ask the paged list for more.
        // The count 25 is the 20 new orders plus those the fresh site already holds for this
        // customer.
        TestSite.waitFor("the second page") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.adapter!!.itemCount == 25
        }
    }

    @Test
    fun myDownloadsListsFiltersCopiesAndOpensWhatWasBought() {
        TestSite.fresh()
        // The site's own download list for customer 2 is what the sheet must show.
        val served = OrderJobs.woo("GET", "customers/2/downloads") as JSONArray
        val sheet = OrderJobs.sheet<BottomSheetMyDownloadsFragment>("ali", R.string.drawer_downloads)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The wait needs both the full item count and a laid-out child, so the rows are bound
        // before their texts are read.
        TestSite.waitFor("the downloads") { list.adapter?.itemCount == served.length() && list.childCount > 0 }
        val names = (0 until served.length()).map { served.getJSONObject(it).getString("download_name") }
        // Each visible row must show one of the site's download names.
        assertTrue(names.toString(), OrderJobs.rows(list).all { row -> TestSite.texts(row).any { it in names } })

        (list.adapter as MyDownloadsAdapter).filter.filter("اندروید")
        TestSite.waitFor("the filter") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        val row = OrderJobs.rows(list)[0]
        val item = (0 until served.length()).map { served.getJSONObject(it) }.first { it.getString("product_name").contains("اندروید") }
        assertTrue(TestSite.texts(row).contains(item.getString("product_name")))
        val file = item.getJSONObject("file").getString("file")

        // Copy must put the file URL on the clipboard as the first clip item and confirm with a
        // toast.
        row.findViewById<View>(R.id.fabCopyDownloadLink).performClick()
        val clipboard = sheet.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(file, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(OrderJobs.toast().contains(sheet.getString(R.string.download_link_has_been_copy)))

        // Download must hand the same URL to a VIEW intent, with the row's progress layout left
        // hidden. The URL itself must serve the sample file.
        row.findViewById<View>(R.id.fabDownload).performClick()
        val tab = shadowOf(sheet.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(file, tab.data.toString())
        assertFalse(row.findViewById<View>(R.id.layoutProgress).isShown)
        assertTrue(java.net.URL(file).readText().startsWith("sample file"))
    }

    @Test
    fun addressesShowTheCardsAndEditAndAddSaveThemOnTheSite() {
        TestSite.fresh()
        val sheet = OrderJobs.sheet<BottomSheetCustomerAddressFragment>("ali", R.string.drawer_addresses)
        val v = sheet.requireView()
        // content becomes visible once the addresses have loaded. Reading the cards before then
        // would see empty views.
        TestSite.waitFor("the addresses") { v.findViewById<View>(R.id.content).isShown }
        val shippingCard = v.findViewById<View>(R.id.postal_address).findViewById<TextView>(R.id.textViewPostalAddress)
        // The shipping card shows the street line, then the city on its own line.
        assertEquals("خیابان چهارباغ، کوچه ۱۲، پلاک ۴\nاصفهان", shippingCard.text.toString())
        assertTrue(v.findViewById<View>(R.id.billing_address).isShown)

        // Editing the shipping card opens the shared address form under the same Register_Address
        // tag that checkout uses.
        v.findViewById<View>(R.id.postal_address).findViewById<View>(R.id.fabEditPostalAddress).performClick()
        TestSite.waitFor("the address form") { sheet.childFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val form = sheet.childFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        form.findViewById<TextView>(R.id.editeTextCity).text = "کاشان"
        form.findViewById<View>(R.id.buttonSend).performClick()
        TestSite.waitFor("the card to show the new city") { shippingCard.text.endsWith("کاشان") }
        val ali = OrderJobs.woo("GET", "customers/2") as JSONObject
        // One save must update the city in both the shipping and the billing block on the site.
        assertEquals("کاشان", ali.getJSONObject("shipping").getString("city"))
        assertEquals("کاشان", ali.getJSONObject("billing").getString("city"))

        // A second fresh() resets the site so a second seeded login with no saved address can be
        // used.
        TestSite.fresh()
        val empty = OrderJobs.sheet<BottomSheetCustomerAddressFragment>("neda", R.string.drawer_addresses)
        val e = empty.requireView()
        TestSite.waitFor("the addresses") { e.findViewById<View>(R.id.content).isShown }
        // With no address the card is hidden and only the add button is offered. After the save,
        // the card replaces the button.
        assertFalse(e.findViewById<View>(R.id.postal_address).isShown)
        e.findViewById<View>(R.id.fabNewPostalAddress).performClick()
        TestSite.waitFor("the address form") { empty.childFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val add = empty.childFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        mapOf(R.id.editeTextFName to "ندا", R.id.editeTextLName to "کریمی", R.id.editeTextAddress1 to "خیابان آزادی، پلاک ۳",
            R.id.editeTextCity to "تبریز", R.id.editeTextState to "آذربایجان شرقی", R.id.editeTextPostalCode to "5135612345",
            R.id.editeTextPhone to "09120000005", R.id.editeTextEmail to "neda@example.com")
            .forEach { (id, text) -> add.findViewById<TextView>(id).text = text }
        // The country comes from the spinner position, not from typed text. The billing country
        // assertion below checks which entry was sent.
        add.findViewById<android.widget.Spinner>(R.id.spinnerCountry).setSelection(35)
        add.findViewById<View>(R.id.buttonSend).performClick()
        TestSite.waitFor("the new card") { e.findViewById<View>(R.id.postal_address).isShown }
        assertFalse(e.findViewById<View>(R.id.fabNewPostalAddress).isShown)
        // The new address belongs to customer 5 on the fresh site. The form's values must reach
        // both the shipping and the billing block.
        val neda = OrderJobs.woo("GET", "customers/5") as JSONObject
        assertEquals("تبریز", neda.getJSONObject("shipping").getString("city"))
        assertEquals("ایران", neda.getJSONObject("billing").getString("country"))
        assertEquals("neda@example.com", neda.getJSONObject("billing").getString("email"))
    }

    @Test
    fun theBillingFormRejectsABadEmailAndSendsNothing() {
        TestSite.fresh()
        val sheet = OrderJobs.sheet<BottomSheetCustomerAddressFragment>("ali", R.string.drawer_addresses)
        TestSite.waitFor("the addresses") { sheet.requireView().findViewById<View>(R.id.content).isShown }
        sheet.requireView().findViewById<View>(R.id.billing_address).findViewById<View>(R.id.fabEditPostalAddress).performClick()
        TestSite.waitFor("the address form") { sheet.childFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val form = sheet.childFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        // A malformed email must stop the send. The form stays up, a toast asks for all inputs,
        // and the site keeps the old email.
        form.findViewById<TextView>(R.id.editeTextEmail).text = "ali-at-example"
        form.findViewById<View>(R.id.buttonSend).performClick()
        assertTrue(OrderJobs.toast().contains(sheet.getString(R.string.please_enter_all_inputs)))
        assertTrue(form.findViewById<View>(R.id.buttonSend).isShown)
        assertEquals("ali@example.com", (OrderJobs.woo("GET", "customers/2") as JSONObject).getJSONObject("billing").getString("email"))
    }

    @Test
    fun bookmarksListOpenAProductAndDeleteThemOneByOne() {
        TestSite.fresh()
        val sheet = OrderJobs.sheet<BottomSheetBookmarksFragment>("ali", R.string.drawer_bookmarks)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Two seeded bookmarks, expected in the order 105, then 114.
        TestSite.waitFor("the bookmarks") { list.childCount == 2 }
        val names = listOf(105, 114).map { (OrderJobs.woo("GET", "products/$it") as JSONObject).getString("name") }
        assertEquals(names, OrderJobs.rows(list).map { it.findViewById<TextView>(R.id.textViewTitle).text.toString() })

        // Tapping a bookmark must start the product screen with its id in the ID extra. Only the
        // Intent is checked; the screen is not built.
        OrderJobs.rows(list)[0].findViewById<View>(R.id.layoutProduct).performClick()
        val product = shadowOf(sheet.requireActivity()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        assertEquals(105, product.getIntExtra("ID", 0))

        // a second tap while the first delete runs gives its row the button back and sends nothing
        OrderJobs.rows(list)[0].findViewById<View>(R.id.fabDeleteFromBookmark).performClick()
        OrderJobs.rows(list)[1].findViewById<View>(R.id.fabDeleteFromBookmark).performClick()
        // One row must be left, with its delete button visible again. That is the second tap's
        // row, given back its button.
        TestSite.waitFor("the first bookmark to go") { list.childCount == 1 && OrderJobs.rows(list)[0].findViewById<View>(R.id.fabDeleteFromBookmark).isShown }
        assertTrue(OrderJobs.toast().contains(sheet.getString(R.string.product_removed_from_bookmark)))
        assertEquals(names[1], OrderJobs.rows(list)[0].findViewById<TextView>(R.id.textViewTitle).text.toString())
        // The site must still hold the second bookmark, which shows the second tap sent no delete.
        assertEquals(listOf(114), bookmarked())

        // The sheet's own view model. Keeping its first answer lets the wait below tell a new
        // answer from the old one.
        val deletes = ViewModelProvider(sheet)[BookmarksViewModel::class.java]
        val firstAnswer = deletes.resultBodyDeleteFromBookmark.value
        OrderJobs.rows(list)[0].findViewById<View>(R.id.fabDeleteFromBookmark).performClick()
        TestSite.waitFor("the second bookmark to go") {
            // !== compares references, so the check passes only when this delete has posted a new
            // answer object.
            list.childCount == 0 && bookmarked().isEmpty() && deletes.resultBodyDeleteFromBookmark.value !== firstAnswer
        }
        // an earlier tap's observer removing its row again fails the delete
        assertEquals(NetworkStatus.DONE, deletes.statusDeleteFromBookmark.value)
    }

    /**
     * Ids of the login's bookmarks, taken from post_id in the site's authenticated bookmark
     * search.
     */
    private fun bookmarked(): List<Int> {
        val products = OrderJobs.mlm("bookmark/search", "ali").getJSONObject("data").getJSONArray("products")
        return (0 until products.length()).map { products.getJSONObject(it).getInt("post_id") }
    }
}
