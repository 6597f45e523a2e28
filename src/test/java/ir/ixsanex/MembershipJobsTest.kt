/*
 * Checks membership plans end to end under Robolectric: the Membership tab, the profile drawer's
 * membership and purchase-history sheets, and a plan's product list down to one product's page.
 * Each test starts with TestSite.fresh, drives the app by clicks, and compares what it shows with
 * answers fetched from the site through WalletJobs.mlm with a user's token. Plan views are read
 * through the static MembershipFragment.binding after the tab is shown. Purchases are checked
 * three ways: the messages compared through WalletJobs.toasts, the wallet amount from
 * WalletJobs.balance, and the tab's or sheet's reloaded plan.
 */
package ir.ixsanex

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.adapter.PlanAdapter
import ir.ixsanex.adapter.PlanInProfileAdapter
import ir.ixsanex.adapter.PlansProductsPagedAdapter
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory.BottomSheetPlansPurchasedHistoryFragment
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MembershipJobsTest {
    /**
     * Runs after every test to end the activities it opened.
     */
    @After
    fun close() = TestSite.close()

    /** Logged out the tab asks to log in; after logging in it shows the active plan with its own products. */
    @Test
    fun membershipTabAsksToLogInThenShowsTheActivePlanWithItsProducts() {
        TestSite.fresh()
        val main = WalletJobs.startApp()
        // fabMembership switches to the membership tab; membershipTab returns that fragment, used
        // below to ask for the plan again.
        main.findViewById<View>(R.id.fabMembership).performClick()
        val tab = WalletJobs.membershipTab(main)
        val ui = MembershipFragment.binding!!
        // While logged out, the not-registered panel must show its login prompt.
        TestSite.waitFor("the please-login panel") { ui.errorYouNotRegister.layoutPleaseLogin.isShown }

        ui.errorYouNotRegister.buttonLogin.performClick()
        // The login button starts LoginActivity; it is built from that Intent and driven through
        // its binding.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        login.binding.editeTextUsername.setText("ali")
        login.binding.editeTextPass.setText("123456")
        login.binding.buttonLogin.performClick()
        // Finishing the activity marks the end of the login.
        TestSite.waitFor("the login to finish") { login.isFinishing }

        val ali = WalletJobs.token("ali")
        val active = WalletJobs.mlm("get/plans", ali).getJSONObject("data")
        // The first active plan id of the logged-in user picks the plan whose name and products
        // are expected.
        val planId = active.getJSONArray("active_plans").getString(0).toInt()
        val plan = (0 until active.getJSONArray("plans").length()).map { active.getJSONArray("plans").getJSONObject(it) }
            .first { it.getInt("id") == planId }
        // First page of up to 30 products of that plan, in the order the tab's list must hold
        // them.
        val items = WalletJobs.mlm("subscribe/list", ali, """{"plan_id":$planId,"paged":1,"count":30}""")
            .getJSONObject("data").getJSONArray("items")
        val expected = (0 until items.length()).map { items.getJSONObject(it).getInt("id") }

        val products = ui.recyclerViewProducts
        TestSite.waitFor("the active plan's products") { products.isShown && (products.adapter?.itemCount ?: 0) > 0 }
        assertEquals(expected, (products.adapter as PlansProductsPagedAdapter).currentList!!.map { it.id })
        assertTrue(ui.textViewPlanTitle.text.contains(plan.getString("name")))
        // Once a plan shows, the login prompt must be hidden.
        assertTrue(!ui.errorYouNotRegister.layoutPleaseLogin.isShown)

        // another user, whose plan is 3, logs in and the tab is shown again
        TestSite.loginAs("reza", "123456")
        // The same fragment is asked to load its plan again after the second login.
        tab.getPlan()
        val reza = WalletJobs.mlm("subscribe/list", WalletJobs.token("reza"), """{"plan_id":3,"paged":1,"count":30}""")
            .getJSONObject("data").getJSONArray("items")
        fun shown() = (products.adapter as PlansProductsPagedAdapter).currentList
        // Waiting for the old plan's name to disappear and the list to fill keeps the first user's
        // list from being compared.
        TestSite.waitFor("the new plan's list") { !ui.textViewPlanTitle.text.contains(plan.getString("name")) && shown()?.isEmpty() == false }
        assertEquals((0 until reza.length()).map { reza.getJSONObject(it).getInt("id") }, shown()!!.map { it.id })
    }

    /** From the tab: a buy the wallet can't pay shows the site's message only; a good one succeeds once and is paid from the wallet. */
    @Test
    fun buyingAPlanFromTheTabRefusesWithTheSitesMessageThenBuysOnce() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val sara = WalletJobs.token("sara")
        // Read before the app starts: the refused buy must leave it unchanged and the good buy
        // lower it by exactly the plan's price.
        val before = WalletJobs.balance(sara)
        val main = WalletJobs.startApp()
        main.findViewById<View>(R.id.fabMembership).performClick()
        WalletJobs.membershipTab(main)
        val ui = MembershipFragment.binding!!
        // Three plan cards are expected; cards 0 and 2 are used below.
        TestSite.waitFor("the plan cards") { ui.recyclerView.isShown && (ui.recyclerView.adapter?.itemCount ?: 0) == 3 }
        val plans = WalletJobs.mlm("get/plans", sara).getJSONObject("data").getJSONArray("plans")
        val success = main.getString(R.string.plan_successfully_purchased)

        // Card 2 must carry the name of the site's third plan before its buy button is tried.
        val gold = WalletJobs.holder(ui.recyclerView, 2) as PlanAdapter.ViewHolder
        assertEquals(plans.getJSONObject(2).getString("name"), gold.binding.textViewTitle.text.toString())
        gold.binding.buttonBuy.performClick()
        TestSite.waitFor("the refusal") { WalletJobs.toasts().isNotEmpty() }
        // The refusal is fetched by asking the site for the same purchase directly; the app's only
        // message must match it.
        val refusal = WalletJobs.mlm("subscribe/new", sara, """{"plan_id":${plans.getJSONObject(2).getInt("id")}}""").getString("message")
        assertEquals(listOf(refusal), WalletJobs.toasts())
        assertEquals(before, WalletJobs.balance(sara))

        val bronze = WalletJobs.holder(ui.recyclerView, 0) as PlanAdapter.ViewHolder
        bronze.binding.buttonBuy.performClick()
        TestSite.waitFor("the purchase") { WalletJobs.toasts().size > 1 }
        TestSite.waitFor("the bought plan's products") { ui.recyclerViewProducts.isShown && (ui.recyclerViewProducts.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf(refusal, success), WalletJobs.toasts())
        // Only the bronze price is deducted, so neither refused attempt, in the app or through the
        // site call, cost anything.
        assertEquals(before - plans.getJSONObject(0).getLong("price"), WalletJobs.balance(sara))
        assertTrue(ui.textViewPlanTitle.text.contains(plans.getJSONObject(0).getString("name")))
    }

    /** From the profile's membership sheet: refused with the site's message, then bought once the wallet is charged. */
    @Test
    fun buyingAPlanFromTheProfileSheetRefusesThenBuysOnceCharged() {
        TestSite.fresh()
        TestSite.loginAs("neda", "123456")
        val neda = WalletJobs.token("neda")
        val main = WalletJobs.startApp()
        // Opens the membership sheet from the profile drawer child with that label.
        val sheet = WalletJobs.openFromDrawer<BottomSheetMembership>(WalletJobs.profileTab(main), R.string.drawer_membership)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the plans") { list.isShown && (list.adapter?.itemCount ?: 0) == 3 }
        val bronze = WalletJobs.holder(list, 0) as PlanInProfileAdapter.ViewHolder

        bronze.binding.buttonBuy.performClick()
        TestSite.waitFor("the refusal") { WalletJobs.toasts().isNotEmpty() }
        val refusal = WalletJobs.mlm("subscribe/new", neda, """{"plan_id":1}""").getString("message")
        assertEquals(listOf(refusal), WalletJobs.toasts())
        // This user's wallet is at 0 here, which the refusal above matches.
        assertEquals(0L, WalletJobs.balance(neda))

        // After this charge, buying the first plan must leave exactly 30000 in the wallet, as
        // checked below.
        WalletJobs.charge(5, 80000)
        // The row at position 0 is looked up again for the second click.
        WalletJobs.holder(list, 0).itemView.findViewById<View>(R.id.buttonBuy).performClick()
        TestSite.waitFor("the purchase") { WalletJobs.toasts().size > 1 }
        // The active badge on row 0 appears once the list has reloaded with the bought plan.
        TestSite.waitFor("the plans again, bronze active") {
            list.isShown && (list.findViewHolderForAdapterPosition(0) as? PlanInProfileAdapter.ViewHolder)?.binding?.textViewActive?.isShown == true
        }
        assertEquals(listOf(refusal, main.getString(R.string.plan_successfully_purchased)), WalletJobs.toasts())
        assertEquals(30000L, WalletJobs.balance(neda))
    }

    /** A plan card's products open PlansProductsActivity with that plan's products; a product opens by its id. */
    @Test
    fun aPlansProductsListOpensAProductById() {
        TestSite.fresh()
        TestSite.loginAs("neda", "123456")
        val main = WalletJobs.startApp()
        main.findViewById<View>(R.id.fabMembership).performClick()
        WalletJobs.membershipTab(main)
        val ui = MembershipFragment.binding!!
        TestSite.waitFor("the plan cards") { ui.recyclerView.isShown && (ui.recyclerView.adapter?.itemCount ?: 0) == 3 }
        // The site's plan at index 1 is the card at position 1 whose products button is clicked.
        val silver = WalletJobs.mlm("get/plans", WalletJobs.token("neda")).getJSONObject("data").getJSONArray("plans").getJSONObject(1)
        (WalletJobs.holder(ui.recyclerView, 1) as PlanAdapter.ViewHolder).binding.buttonShowProducts.performClick()

        // The products button starts PlansProductsActivity; it is built from the Intent the
        // application recorded.
        val opened = shadowOf(main.application).nextStartedActivity
        val screen = Robolectric.buildActivity(PlansProductsActivity::class.java, opened).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val items = WalletJobs.mlm("subscribe/list", WalletJobs.token("neda"), """{"plan_id":${silver.getInt("id")},"paged":1,"count":30}""")
            .getJSONObject("data").getJSONArray("items")
        // The list must hold the same number of products as the site's first page for that plan.
        TestSite.waitFor("the plan's products") { list.isShown && (list.adapter?.itemCount ?: 0) == items.length() }
        assertEquals((0 until items.length()).map { items.getJSONObject(it).getInt("id") },
            (list.adapter as PlansProductsPagedAdapter).currentList!!.map { it.id })
        assertEquals(silver.getString("name"), screen.findViewById<TextView>(R.id.textViewPlansName).text.toString())

        // The first product's card must start ProductDetailActivity with extra ID equal to that
        // product's id.
        WalletJobs.holder(list, 0).itemView.findViewById<View>(R.id.cardView).performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        val id = items.getJSONObject(0).getInt("id")
        assertEquals(id, detail.getIntExtra("ID", 0))
        // The name comes from the site's wc/v3 products route; the page passes once any drawn text
        // contains it.
        val name = (TestSite.call("GET", "wp-json/wc/v3/products/$id") as JSONObject).getString("name")
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java, detail).setup().get()
        TestSite.waitFor("the product's page") { TestSite.texts(product.window.decorView).any { name in it } }
    }

    /** The plan purchase history sheet lists the user's subscriptions as the site records them. */
    @Test
    fun planPurchaseHistoryListsTheSubscriptions() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val ali = WalletJobs.token("ali")
        // One subscription is added through the site before the app starts, so the history holds
        // two entries.
        WalletJobs.mlm("subscribe/new", ali, """{"plan_id":3}""")
        val main = WalletJobs.startApp()
        val sheet = WalletJobs.openFromDrawer<BottomSheetPlansPurchasedHistoryFragment>(WalletJobs.profileTab(main), R.string.drawer_plans_history)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val items = WalletJobs.mlm("subscribe/history", ali, """{"paged":1,"count":20}""").getJSONObject("data").getJSONArray("items")
        assertEquals(2, items.length())
        TestSite.waitFor("the history") { list.isShown && (list.adapter?.itemCount ?: 0) == 2 }
        // Each row must show its plan name, status label and date as the site records them,
        // matched by position.
        for (i in 0 until items.length()) {
            val row = TestSite.texts(WalletJobs.holder(list, i).itemView)
            val item = items.getJSONObject(i)
            assertTrue("$row", row.containsAll(listOf(item.getJSONObject("plan_data").getString("name"), item.getString("status_fa"), item.getString("date"))))
        }
    }
}
