/*
 * Robolectric tests of the profile drawer's wallet jobs, run against the loopback site. WalletJobs
 * holds the helpers: it reads the site's answers directly over HTTP with a user's bearer token,
 * records paid charges, and drives the Profile tab's expandable drawer to open each bottom sheet.
 * Each test starts from TestSite.fresh and a saved login, then opens the app through the splash
 * screen and acts on a sheet. It compares what the sheet shows, its toasts and the balance with
 * what the site reports, and @After closes the opened activities.
 */
package ir.ixsanex

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.ixsanex.ui.main.fragments.Category.CategoryFragment
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment
import ir.ixsanex.ui.main.fragments.SearchFragment.SearchFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount.BottomSheetChargingAmountFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsBuyFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsCheckoutFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsDeficitFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsMarketingFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsRechargeFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsSaleFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal.BottomSheetWithdrawalFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** What the membership and wallet jobs' tests share: the site's answers, the tabs and the profile drawer. */
internal object WalletJobs {
    /**
     * Returns only the access token for the direct calls below; unlike TestSite.loginAs it writes
     * nothing to the app's preferences.
     */
    fun token(login: String, pass: String = "123456"): String =
        (TestSite.call("POST", "wp-json/mlm-api/v1/user/login", """{"login":"$login","pass":"$pass"}""") as JSONObject)
            .getJSONObject("data").getString("access_token")

    /**
     * Every mlm-api call is a POST with a JSON body, an empty object by default, and its answer is
     * cast to JSONObject.
     */
    fun mlm(path: String, token: String, body: String = "{}"): JSONObject =
        TestSite.call("POST", "wp-json/mlm-api/v1/$path", body, token) as JSONObject

    /**
     * Tests read this before and after a job to see whether the site moved money.
     */
    fun balance(token: String): Long = mlm("user/stats", token).getJSONObject("data").getLong("balance")

    /** A paid wallet charge, as the site records one once its order is paid. */
    fun charge(userId: Int, amount: Long) {
        // Creates the order with set_paid true, one fee line carrying the amount as a string, and
        // the _mlm_charge meta key; no token is sent.
        TestSite.call("POST", "wp-json/wc/v3/orders", """{"customer_id":$userId,"set_paid":true,""" +
            """"fee_lines":[{"name":"charge","total":"$amount"}],"meta_data":[{"key":"_mlm_charge","value":"1"}]}""")
    }

    /** The holder at [position], scrolled into view. */
    fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // A RecyclerView binds holders only for rows it has laid out, so
        // findViewHolderForAdapterPosition stays null for far rows until waitFor runs the main
        // looper past the scroll.
        list.scrollToPosition(position)
        TestSite.waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** The app's start. */
    fun startApp(): FragmentActivity = TestSite.startApp() as FragmentActivity

    private fun current(main: FragmentActivity): Fragment? = ShopJobs.current(main)

    /**
     * Selects no tab: it only waits until the current fragment is a MembershipFragment with a
     * view.
     */
    fun membershipTab(main: FragmentActivity): MembershipFragment {
        TestSite.waitFor("the Membership tab") { current(main) is MembershipFragment && current(main)!!.view != null }
        return current(main) as MembershipFragment
    }

    /** The Profile tab, once its drawer is filled. */
    fun profileTab(main: FragmentActivity): ProfileFragment {
        // The drawer counts as ready only once its ExpandableListView has an adapter, since
        // openFromDrawer reads that adapter.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_profile
        TestSite.waitFor("the profile drawer") {
            (current(main) as? ProfileFragment)?.view?.findViewById<ExpandableListView>(R.id.profileExpandableListView)?.expandableListAdapter != null
        }
        return current(main) as ProfileFragment
    }

    /** Taps the drawer entry labelled [label] and returns the sheet it shows. */
    fun <T : Fragment> openFromDrawer(profile: ProfileFragment, label: Int, sheet: Class<T>): T {
        val list = profile.requireView().findViewById<ExpandableListView>(R.id.profileExpandableListView)
        val text = profile.getString(label)
        val adapter = list.expandableListAdapter
        // Flattens the adapter into (group, child) pairs and picks the first child equal to the
        // label text; first throws NoSuchElementException when no entry carries it.
        val (g, c) = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { g to it } }
            .first { (g, c) -> adapter.getChild(g, c) == text }
        // The group must be expanded before its child has a flat position, which counts group and
        // child rows together.
        list.expandGroup(g)
        val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c))
        // getChildAt indexes visible rows only, so the flat position is shifted by
        // firstVisiblePosition: with flat 5 and first visible row 2, child 3 is clicked.
        list.performItemClick(list.getChildAt(flat - list.firstVisiblePosition), flat, list.adapter.getItemId(flat))
        // The sheet counts as open only once it has a view in the profile's child fragment
        // manager, not as soon as it is added.
        TestSite.waitFor("the sheet of $text") { profile.childFragmentManager.fragments.any { sheet.isInstance(it) && it.view != null } }
        return sheet.cast(profile.childFragmentManager.fragments.last { sheet.isInstance(it) })!!
    }

    inline fun <reified T : Fragment> openFromDrawer(profile: ProfileFragment, label: Int): T = openFromDrawer(profile, label, T::class.java)

    /** The texts of every toast shown so far in this test. */
    fun toasts(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { allTexts(it.view) }

    fun allTexts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    @After
    fun close() = TestSite.close()

    /**
     * One page of the user's wallet transactions of one type, 20 per page; data holds items, count
     * and all_pages.
     */
    private fun transactions(token: String, type: Int, paged: Int = 1) =
        WalletJobs.mlm("wallet/search", token, """{"paged":$paged,"count":20,"type":$type}""").getJSONObject("data")

    private fun rows(list: RecyclerView, count: Int): List<List<String>> {
        // Waits for the list to be shown and for the adapter to hold exactly count rows, so a
        // partly loaded list is not read. Each row is then scrolled into view and read in order.
        TestSite.waitFor("$count rows") { list.isShown && list.adapter?.itemCount == count }
        return (0 until count).map { TestSite.texts(WalletJobs.holder(list, it).itemView) }
    }

    /** Each of the six transaction sheets lists the user's transactions of its own type. */
    @Test
    fun theSixTransactionListsShowTheirOwnType() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        // 134,385,000 is past a float's exact whole numbers
        WalletJobs.charge(4, 134385000L)
        val profile = WalletJobs.profileTab(WalletJobs.startApp())
        // Each drawer label is paired with the type number sent to wallet/search for the same list
        // and with the sheet class its entry opens.
        val sheets = listOf(
            Triple(R.string.drawer_transactions_buy, 8, BottomSheetTransactionsBuyFragment::class.java),
            Triple(R.string.drawer_transactions_sale, 1, BottomSheetTransactionsSaleFragment::class.java),
            Triple(R.string.drawer_transactions_marketing, 2, BottomSheetTransactionsMarketingFragment::class.java),
            Triple(R.string.drawer_transactions_checkout, 5, BottomSheetTransactionsCheckoutFragment::class.java),
            Triple(R.string.drawer_transactions_recharge, 6, BottomSheetTransactionsRechargeFragment::class.java),
            Triple(R.string.drawer_transactions_deficit, 7, BottomSheetTransactionsDeficitFragment::class.java))
        for ((label, type, cls) in sheets) {
            val sheet = WalletJobs.openFromDrawer(profile, label, cls)
            val items = transactions(sara, type).getJSONArray("items")
            // An empty type would let the row check below pass with nothing compared.
            assertTrue(items.length() > 0)
            val shown = rows(sheet.requireView().findViewById(R.id.recycler_view), items.length())
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                // Rows are matched to the site's items by index, so the sheet must keep the site's
                // order.
                assertTrue("$type: ${shown[i]}", shown[i].containsAll(listOf(item.getString("text"), item.getString("status"), item.getString("type_fa"))))
            }
            // Only the recharge list, type 6, holds the charge made above; its amount must show
            // whole, with grouping commas.
            if (type == 6) assertTrue(shown.toString(), shown.flatten().any { it.contains("134,385,000") })
            (sheet as BottomSheetDialogFragment).dismiss()
            // Waits for the sheet to leave before the next drawer entry is tapped.
            TestSite.waitFor("the sheet to close") { !sheet.isAdded }
        }
    }

    /** Paging rule: a list opened again in the same run loads its page 2 as the first one did. */
    @Test
    fun aTransactionListOpenedAgainLoadsItsSecondPage() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        // Charges of 10000 to 10020 fill the recharge list past one 20-row page, which the next
        // line checks as two pages.
        repeat(21) { WalletJobs.charge(4, 10000L + it) }
        val all = transactions(sara, 6)
        assertEquals(2, all.getInt("all_pages"))
        val total = all.getInt("count")
        val last = transactions(sara, 6, 2).getJSONArray("items").let { it.getJSONObject(it.length() - 1).getString("text") }
        val profile = WalletJobs.profileTab(WalletJobs.startApp())
        // The second pass reopens the same sheet in the same run and must again reach the full
        // count, with page 2's last item in the last row.
        repeat(2) {
            val sheet = WalletJobs.openFromDrawer<BottomSheetTransactionsRechargeFragment>(profile, R.string.drawer_transactions_recharge)
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            TestSite.waitFor("both pages") { list.adapter?.itemCount == total }
            assertTrue(TestSite.texts(WalletJobs.holder(list, total - 1).itemView).contains(last))
            sheet.dismiss()
            TestSite.waitFor("the sheet to close") { !sheet.isAdded }
        }
    }

    /** Charge from the recharge list: the amount and its words, checkout with the fee line, the paid charge in the balance. */
    @Test
    fun chargingTheWalletAddsThePaidAmountToTheBalance() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        // The balance is read from the site before any action, as the baseline for both balance
        // checks.
        val before = WalletJobs.balance(sara)
        val main = WalletJobs.startApp()
        val recharge = WalletJobs.openFromDrawer<BottomSheetTransactionsRechargeFragment>(WalletJobs.profileTab(main), R.string.drawer_transactions_recharge)
        recharge.requireView().findViewById<View>(R.id.fabAccountCharging).performClick()
        TestSite.waitFor("the amount sheet") { recharge.childFragmentManager.fragments.any { it is BottomSheetChargingAmountFragment && it.view != null } }
        val amount = recharge.childFragmentManager.fragments.first { it is BottomSheetChargingAmountFragment }.requireView()
        // The raw amount 150000 must come back as 150,000, and the words field must fill from it.
        amount.findViewById<EditText>(R.id.editeTextAmount).setText("150000")
        assertEquals("150,000", amount.findViewById<EditText>(R.id.editeTextAmount).text.toString())
        assertTrue(amount.findViewById<EditText>(R.id.editeTextAlphabet).text.contains("صد و پنجاه هزار"))
        amount.findViewById<View>(R.id.buttonChargingWallet).performClick()

        // The checkout start is taken from the application's shadow and opened with TestSite.open,
        // so close ends it too.
        TestSite.waitFor("checkout") { shadowOf(main.application).peekNextStartedActivity() != null }
        val checkout = TestSite.open(shadowOf(main.application).nextStartedActivity) as FinalizePurchaseActivity
        // Gateways load from the site; the charge layout, the charging_wallet fee name and 150,000
        // in the payment text show that the checkout carries the fee line.
        TestSite.waitFor("the payment gateways") { checkout.findViewById<RecyclerView>(R.id.recycler_view).childCount > 0 }
        assertTrue(checkout.findViewById<View>(R.id.layoutChargingWallet).isShown)
        assertEquals(main.getString(R.string.charging_wallet), checkout.findViewById<TextView>(R.id.textViewDiscountName).text.toString())
        assertTrue(checkout.findViewById<TextView>(R.id.text_view_payment).text.contains("150,000"))
        checkout.findViewById<View>(R.id.fabPay).performClick()
        TestSite.waitFor("the payment page") { shadowOf(checkout).peekNextStartedActivity() != null }
        val pay = shadowOf(checkout).nextStartedActivity
        assertTrue("${pay.data}", pay.data.toString().startsWith(TestSite.url + "checkout/order-pay/"))
        // The order-pay page is open but the order is not paid, so the balance must not have moved
        // yet.
        assertEquals(before, WalletJobs.balance(sara))

        // Fetching the order-pay URL with &pay=1 marks the order paid on the site. RESULT_OK then
        // hands control back to checkout, which must finish, and the balance must rise by exactly
        // 150000.
        java.net.URL(pay.data.toString() + "&pay=1").readText()
        shadowOf(checkout).receiveResult(pay, Activity.RESULT_OK, null)
        TestSite.waitFor("the paid order to close checkout") { checkout.isFinishing }
        assertEquals(before + 150000, WalletJobs.balance(sara))
    }

    /** The charge's address check: without a billing email the charge asks for the address first. */
    @Test
    fun chargingWithoutABillingEmailOpensTheAddressSheet() {
        TestSite.fresh()
        TestSite.loginAs("neda", "123456")
        val main = WalletJobs.startApp()
        val recharge = WalletJobs.openFromDrawer<BottomSheetTransactionsRechargeFragment>(WalletJobs.profileTab(main), R.string.drawer_transactions_recharge)
        recharge.requireView().findViewById<View>(R.id.fabAccountCharging).performClick()
        TestSite.waitFor("the amount sheet") { recharge.childFragmentManager.fragments.any { it is BottomSheetChargingAmountFragment && it.view != null } }
        val sheet = recharge.childFragmentManager.fragments.first { it is BottomSheetChargingAmountFragment }
        sheet.requireView().findViewById<EditText>(R.id.editeTextAmount).setText("50000")
        sheet.requireView().findViewById<View>(R.id.buttonChargingWallet).performClick()
        // The address sheet opens in the amount sheet's own child fragment manager, one level
        // below the recharge sheet.
        TestSite.waitFor("the address sheet") { sheet.childFragmentManager.fragments.any { it is BottomSheetRegisterPostalAddressFragment } }
        // Exactly one toast and no started activity show that the charge stopped before checkout.
        assertEquals(listOf(main.getString(R.string.please_finish_your_profile_info)), WalletJobs.toasts())
        assertEquals(null, shadowOf(main.application).peekNextStartedActivity())
    }

    /**
     * Appends one character at a time, as typing does, so the card field's formatting sees each
     * key rather than the whole number at once.
     */
    private fun typeCard(field: EditText, digits: String) = digits.forEach { field.append(it.toString()) }

    /** A withdrawal request with a valid card and Sheba is sent, and shows as pending in the checkout list. */
    @Test
    fun aWithdrawalRequestShowsInTheCheckoutList() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        val before = WalletJobs.balance(sara)
        val profile = WalletJobs.profileTab(WalletJobs.startApp())
        val sheet = WalletJobs.openFromDrawer<BottomSheetWithdrawalFragment>(profile, R.string.drawer_withdrawal)
        val v = sheet.requireView()
        v.findViewById<EditText>(R.id.editeTextAmount).setText("100000")
        assertTrue(v.findViewById<EditText>(R.id.editeTextAlphabet).text.contains("صد هزار"))
        typeCard(v.findViewById(R.id.editeTextCartNumber), "6037997599884450")
        // Sixteen digits come back as four groups of four separated by two spaces.
        assertEquals("6037  9975  9988  4450", v.findViewById<EditText>(R.id.editeTextCartNumber).text.toString())
        v.findViewById<EditText>(R.id.editeTextCartSheba).setText("IR820540102680020817909002")
        v.findViewById<EditText>(R.id.editeTextCartOwner).setText("سارا")
        v.findViewById<View>(R.id.buttonChargingWallet).performClick()
        // The sheet removing itself marks acceptance; the success toast must be the only toast,
        // and the balance drops by 100000 at once.
        TestSite.waitFor("the request") { !sheet.isAdded }
        assertEquals(listOf(profile.getString(R.string.your_withdrawal_seccessfuly_registred)), WalletJobs.toasts())
        assertEquals(before - 100000, WalletJobs.balance(sara))

        val checkouts = WalletJobs.openFromDrawer<BottomSheetTransactionsCheckoutFragment>(profile, R.string.drawer_transactions_checkout)
        val items = transactions(sara, 5).getJSONArray("items")
        val first = rows(checkouts.requireView().findViewById(R.id.recycler_view), items.length())[0]
        // The newest checkout row must show the card masked to its first six and last four digits
        // next to the owner name.
        assertTrue("$first", first.any { "603799******4450" in it && "سارا" in it })
        assertTrue("$first", first.contains(items.getJSONObject(0).getString("status")))
    }

    /** The withdrawal's checks: card length, Luhn and Sheba are refused on the phone; an amount over the balance by the site. */
    @Test
    fun aWithdrawalChecksCardShebaAndBalance() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        val before = WalletJobs.balance(sara)
        val sheet = WalletJobs.openFromDrawer<BottomSheetWithdrawalFragment>(WalletJobs.profileTab(WalletJobs.startApp()), R.string.drawer_withdrawal)
        val v = sheet.requireView()
        val card = v.findViewById<EditText>(R.id.editeTextCartNumber)
        val sheba = v.findViewById<EditText>(R.id.editeTextCartSheba)
        // Asserts right after the click, with no wait, so each of these refusals must be raised on
        // the phone.
        fun send(expected: Int) {
            v.findViewById<View>(R.id.buttonChargingWallet).performClick()
            assertEquals(sheet.getString(expected), WalletJobs.toasts().last())
        }
        v.findViewById<EditText>(R.id.editeTextAmount).setText("100000")
        v.findViewById<EditText>(R.id.editeTextCartOwner).setText("سارا")
        // Card and Sheba are still empty, so the first refusal is for missing inputs.
        send(R.string.please_enter_all_inputs)
        typeCard(card, "6037")
        card.text.delete(card.length() - 1, card.length())
        assertEquals("a backspace after a group takes the gap, not a digit", "6037", card.text.toString())
        card.setText("")
        // A 12-digit card is refused for its length; that toast carries the ۱۶ text, which the
        // check-digit refusal below lacks.
        typeCard(card, "603799759988")
        sheba.setText("IR820540102680020817909002")
        send(R.string.card_number_not_valid)
        assertTrue(WalletJobs.toasts().last().contains("۱۶"))
        card.setText("")
        // Only the last digit differs from the accepted card, so the length is right but the check
        // digit is not.
        typeCard(card, "6037997599884451")
        send(R.string.card_number_is_not_valid)
        assertTrue(!WalletJobs.toasts().last().contains("۱۶"))
        card.setText("")
        typeCard(card, "6037997599884450")
        // IR moved to the end is refused for the prefix. The next value keeps IR but has 24
        // characters against the accepted 26.
        sheba.setText("820540102680020817909002IR")
        send(R.string.card_sheba_must_start_with_IR)
        sheba.setText("IR8205401026800208179090")
        send(R.string.card_sheba_number_not_valid)
        assertEquals(before, WalletJobs.balance(sara))

        sheba.setText("IR820540102680020817909002")
        // One more than the balance passes every phone check, so only the site can refuse it.
        v.findViewById<EditText>(R.id.editeTextAmount).setText((before + 1).toString())
        v.findViewById<View>(R.id.buttonChargingWallet).performClick()
        // The same request sent directly gets the site's own refusal message, which the sheet must
        // show word for word in its error text.
        val refusal = WalletJobs.mlm("wallet/withdrawal", sara,
            """{"amount":"${before + 1}","card":"6037997599884450","sheba":"IR820540102680020817909002","owner":"x"}""").getString("message")
        TestSite.waitFor("the site's answer") { v.findViewById<TextView>(R.id.text_view_error).text.isNotEmpty() }
        assertEquals(refusal, v.findViewById<TextView>(R.id.text_view_error).text.toString())
        assertEquals(before, WalletJobs.balance(sara))
    }
}
