/*
 * Drives the app's tickets, blog, post-details, my-posts and info screens under Robolectric
 * against the replacement site at TestSite.url, and checks each screen against what the site
 * itself answers. A test calls TestSite.fresh, optionally logs a user in, starts the app with
 * start(), then reaches a screen by clicking as a user would. Activities the app starts are pulled
 * from the shadow's started-intent queue by startedActivity and built by build, so each screen
 * runs with the exact Intent the app produced. Expected values come from mlm, which posts straight
 * to the site's mlm-api routes, so the app and the assertions read the same data.
 */
package ir.ixsanex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageActivity
import com.google.android.material.tabs.TabLayout
import ir.ixsanex.adapter.PostAdapter
import ir.ixsanex.adapter.PostResultPagedListAdapter
import ir.ixsanex.ui.Info.BottomSheetEranMoney
import ir.ixsanex.ui.Info.InfoActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.Category.CategoryFragment
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost.BottomSheetMyPostFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets.BottomSheetTicketsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.main.fragments.SearchFragment.SearchFragment
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity
import ir.ixsanex.ui.post_details.PostDetailsActivity
import ir.ixsanex.ui.post_details.fragments.PostComment
import ir.ixsanex.ui.ticket_details.TicketDetailsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Holds no fields: every value a test compares is read from the views or fetched from the site
 * through mlm or posts during the test.
 */
@RunWith(RobolectricTestRunner::class)
class BlogTicketJobsTest {

    /** The drawer's tickets sheet lists the user's tickets (tickets/search) and opens one. */
    @Test
    fun ticketsSheetPagesTheUsersTicketsAndOpensOne() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        // openProfileSheet switches to the Profile tab, finds the drawer child whose text is the
        // tickets label, clicks it, and returns the sheet once its view exists.
        val sheet = openProfileSheet<BottomSheetTicketsFragment>(start(), R.string.drawer_tickets)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Rows arrive asynchronously from the site; the wait keeps the reads below from seeing an
        // empty list.
        TestSite.waitFor("the tickets list") { list.childCount > 0 }

        // The same first page of 20 tickets the sheet requests, fetched as the logged-in user so
        // the site filters it the same way.
        val seeded = mlm("tickets/search?paged=1", """{"count":"20"}""", "ali").getJSONObject("data").getJSONArray("items")
        val first = seeded.getJSONObject(0)
        assertTrue(TestSite.texts(list).containsAll(listOf(first.getString("title"), first.getString("status_fa"))))
        // Matching the adapter count to the site's item count shows the whole page was bound, not
        // only the first ticket.
        assertEquals(seeded.length(), list.adapter!!.itemCount)

        // The first row's button must start TicketDetailsActivity; startedActivity fails if the
        // started class differs.
        list.getChildAt(0).findViewById<View>(R.id.fabViewTicketDetails).performClick()
        val details = startedActivity<TicketDetailsActivity>()
        // The app bar is awaited until it is visible before the title is read.
        TestSite.waitFor("the ticket") { details.findViewById<View>(R.id.appBar).visibility == View.VISIBLE }
        assertEquals(first.getString("title"), details.findViewById<TextView>(R.id.textViewTitle).text.toString())
    }

    /** A ticket about a bought product, with a cropped, uploaded picture; the list then shows it. */
    @Test
    fun sendTicketAboutAProductWithAPictureThenTheListShowsIt() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = start()
        val tickets = openProfileSheet<BottomSheetTicketsFragment>(main, R.string.drawer_tickets)
        val list = tickets.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the tickets list") { list.childCount > 0 }
        // The send sheet is added to the tickets sheet's child fragment manager, so it is searched
        // there and polled until its view is created.
        tickets.requireView().findViewById<View>(R.id.fabSendNewTicket).performClick()
        var send: BottomSheetSendTicketFragment? = null
        TestSite.waitFor("the send sheet") {
            send = tickets.childFragmentManager.fragments.filterIsInstance<BottomSheetSendTicketFragment>().firstOrNull()
            send?.view != null
        }
        val v = send!!.requireView()
        val products = v.findViewById<Spinner>(R.id.spinnerProduct)
        // The product spinner is filled from the contacts route; a count above one means that load
        // has finished.
        TestSite.waitFor("the contacts") { products.count > 1 }
        val contacts = mlm("tickets/contacts", "{}", "ali").getJSONArray("data")
        // The spinner must list exactly the contact titles, in the site's order.
        assertEquals((0 until contacts.length()).map { contacts.getJSONObject(it).getString("title") },
            (0 until products.count).map { products.getItemAtPosition(it).toString() })

        // Subject and unit are picked by position only; the stored ticket is read back below for
        // title, product, receiver and content alone.
        v.findViewById<Spinner>(R.id.spinnerSubject).setSelection(1)
        // The first contact with a non-null post_id is chosen, and the spinner entry with the same
        // title is selected.
        val bought = (0 until contacts.length()).map { contacts.getJSONObject(it) }.first { !it.isNull("post_id") }
        products.setSelection((0 until products.count).first { products.getItemAtPosition(it) == bought.getString("title") })
        v.findViewById<Spinner>(R.id.spinnerUnit).setSelection(2)
        v.findViewById<EditText>(R.id.editeTextTitle).setText("پرسش درباره فایل")
        v.findViewById<EditText>(R.id.editeTextContent).setText("فایل کتاب باز نمی‌شود")
        // Runs the main looper's pending work so the selections and typed text are handled before
        // the attachment flow begins.
        shadowOf(Looper.getMainLooper()).idle()
        // Opens the attachment chooser; pickPicture clicks its gallery button and answers both the
        // picker and the cropper.
        v.findViewById<View>(R.id.layoutAddAttachment).performClick()
        pickPicture(main, v.findViewById(R.id.selectBtnGallery))
        // The label ends in .jpg after cropping, although the picked file was written as a PNG.
        assertTrue(v.findViewById<TextView>(R.id.textViewAttachment).text.endsWith(".jpg"))
        v.findViewById<View>(R.id.buttonSend).performClick()
        // The tickets list under the send sheet must refresh on its own and show the new title.
        TestSite.waitFor("the list to show the new ticket") { TestSite.texts(list).contains("پرسش درباره فایل") }

        // The first item of the site's first page is taken as the new ticket, so this relies on
        // the newest ticket being listed first.
        val mine = mlm("tickets/search?paged=1", """{"count":"20"}""", "ali").getJSONObject("data").getJSONArray("items").getJSONObject(0)
        val sent = mlm("tickets/details", """{"ticket_id":"${mine.getString("id")}"}""", "ali").getJSONObject("data")
        assertEquals("پرسش درباره فایل", sent.getString("title"))
        assertEquals(bought.getString("title"), sent.getString("post_title"))
        // The receiver is compared with a fixed name from the seeded data for the chosen contact.
        assertEquals("سارا احمدی", sent.getString("reciver"))
        // The uploaded picture is expected inside the ticket content as a link under the site's
        // uploads path, beside the typed text.
        assertTrue(sent.getString("content"), sent.getString("content").contains(TestSite.url + "uploads/"))
        assertTrue(sent.getString("content").contains("فایل کتاب باز نمی‌شود"))
    }

    /** A reply with a picture to an open ticket; a closed ticket (status "4") offers no reply. */
    @Test
    fun ticketDetailsTakesAReplyWithAPictureButAClosedTicketNone() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        val main = start()
        // Opens ticket 502 through the activity's own start helper instead of a click;
        // startedActivity then builds it from the queued Intent.
        TicketDetailsActivity().start(main, "502")
        val details = startedActivity<TicketDetailsActivity>()
        val replies = details.findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the ticket") { details.findViewById<View>(R.id.appBar).visibility == View.VISIBLE }
        // Ticket 502 starts with no replies, so the first reply sent here lands at position 0.
        assertEquals(0, replies.adapter!!.itemCount)
        // sendReply opens the reply editor; the attachment button then shows the chooser whose
        // gallery button pickPicture clicks.
        details.findViewById<View>(R.id.sendReply).performClick()
        details.findViewById<EditText>(R.id.editTextReply).setText("نسخه چاپی کی می‌آید؟")
        details.findViewById<View>(R.id.imageButtonAttachment).performClick()
        pickPicture(details, details.findViewById(R.id.selectBtnGallery))
        // The delete-attachment button is checked to be visible after the picture is picked.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imageButtonDeleteAttachment).visibility)
        details.findViewById<View>(R.id.imageButtonSend).performClick()
        // Both the adapter count and a bound child are awaited, so texts(replies) reads a row that
        // has been laid out.
        TestSite.waitFor("the reply to show") { replies.adapter?.itemCount == 1 && replies.childCount == 1 }
        assertTrue(TestSite.texts(replies).contains("علی رضایی"))
        // The stored reply is read back: its content must hold the typed text and an uploads link.
        val reply = mlm("tickets/details", """{"ticket_id":"502"}""", "ali").getJSONObject("data").getJSONArray("replies").getJSONObject(0)
        assertTrue(reply.getString("content"), reply.getString("content").contains("نسخه چاپی کی می‌آید؟"))
        assertTrue(reply.getString("content").contains(TestSite.url + "uploads/"))
        // A second reply without a picture: its content must contain neither the first reply's
        // text nor an uploads link.
        details.findViewById<View>(R.id.sendReply).performClick()
        details.findViewById<EditText>(R.id.editTextReply).setText("ممنون")
        details.findViewById<View>(R.id.imageButtonSend).performClick()
        TestSite.waitFor("the second reply to show") { replies.adapter?.itemCount == 2 }
        val second = mlm("tickets/details", """{"ticket_id":"502"}""", "ali").getJSONObject("data").getJSONArray("replies").getJSONObject(1).getString("content")
        assertTrue(second, second.contains("ممنون") && !second.contains("نسخه چاپی") && !second.contains("uploads/"))

        // Ticket 503 is the closed ticket named in the test's description.
        TicketDetailsActivity().start(main, "503")
        val closed = startedActivity<TicketDetailsActivity>()
        TestSite.waitFor("the closed ticket") { closed.findViewById<View>(R.id.appBar).visibility == View.VISIBLE }
        val rows = closed.findViewById<RecyclerView>(R.id.recycler_view)
        // Both replies are awaited, so both rows exist before their reply buttons are checked.
        TestSite.waitFor("the replies of the closed ticket") { rows.childCount == 2 }
        // Neither the screen's reply button nor either row's reply button may be shown on a closed
        // ticket.
        assertTrue((listOf(closed.findViewById<View>(R.id.sendReply)) + (0 until 2).map { rows.getChildAt(it).findViewById(R.id.sendReply) })
            .none { it.isShown })
    }

    /** Blog categories, the child filter, "show all" by category id, and the keyword search. */
    @Test
    fun blogCategoriesFilterChildrenShowAllAndKeywordSearch() {
        TestSite.fresh()
        val main = start()
        // Setting the static bottom navigation's selected item switches tabs as a tap would.
        MainActivity.mlmBottomNavigation.selectedItemId = R.id.navigation_category
        TestSite.waitFor("the Category tab") { main.findViewById<TabLayout>(R.id.newsTabLayout) != null }
        // Tab 1 holds the blog categories; that fragment sits under the nav host's primary
        // navigation fragment, one fragment manager deeper.
        main.findViewById<TabLayout>(R.id.newsTabLayout).getTabAt(1)!!.select()
        var blog: PostCategoryFragment? = null
        TestSite.waitFor("the blog categories") {
            blog = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
                ?.childFragmentManager?.fragments?.filterIsInstance<PostCategoryFragment>()?.firstOrNull()
            (blog?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0
        }
        val categories = blog!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The site's category tree for taxonomy category; its first entry is the one opened below,
        // and its childs array lists its children.
        val tree = mlm("get/categories", """{"taxonomy":"category"}""").getJSONArray("data")
        val news = tree.getJSONObject(0)
        // Rows must show the top-level names in the site's order; reading by childCount assumes
        // every row is laid out.
        assertEquals((0 until tree.length()).map { tree.getJSONObject(it).getString("name") },
            (0 until categories.childCount).map { categories.getChildAt(it).findViewById<TextView>(R.id.text_view_category_name).text.toString() })

        categories.getChildAt(0).findViewById<View>(R.id.card_view_categories).performClick()
        val child = startedActivity<PostCategoryChildActivity>()
        val children = child.findViewById<RecyclerView>(R.id.recycler_view)
        // One row per child of the first category.
        TestSite.waitFor("the child categories") { children.childCount == news.getJSONArray("childs").length() }
        val tech = news.getJSONArray("childs").getJSONObject(1).getString("name")
        // The last four characters of the second child's name, set without submitting, must filter
        // the rows down to one, and that row is the child's name.
        child.findViewById<SearchView>(R.id.search_View).setQuery(tech.takeLast(4), false)
        TestSite.waitFor("the filter") { children.childCount == 1 }
        assertEquals(listOf(tech), TestSite.texts(children).filter { it == tech })

        // Show-all opens the results screen for the parent category id; its titles must equal the
        // site's first page of 20 posts for that category.
        child.findViewById<View>(R.id.fabShowAll).performClick()
        assertEquals(posts("""{"count":"20","category":"${news.getInt("id")}"}"""), results(startedActivity()))

        // Submitting the keyword in the blog fragment's search view opens the results screen; the
        // also-block requires more than one result.
        blog!!.requireView().findViewById<SearchView>(R.id.search_View).setQuery("ترفند", true)
        assertEquals(posts("""{"count":"20","keyword":"ترفند"}"""), results(startedActivity()).also { assertTrue(it.size > 1) })
    }

    /** A post with its similar posts, the website link, sharing, and a reply in its comments. */
    @Test
    fun postDetailsWithSimilarPostsCommentsWebsiteAndShare() {
        TestSite.fresh()
        val main = start()
        // The site's own copy of post 201: the source of the title, author, url and category
        // checked below.
        val post = mlm("posts/details", """{"post_id":"201"}""").getJSONObject("data")
        PostDetailsActivity().start(main, "201")
        val details = startedActivity<PostDetailsActivity>()
        // The similar-posts list is awaited until it is both shown and holding rows.
        TestSite.waitFor("the post and its similar posts") {
            details.findViewById<RecyclerView>(R.id.recycler_view_similar_post)?.let { it.isShown && it.childCount > 0 } == true
        }
        val similar = details.findViewById<RecyclerView>(R.id.recycler_view_similar_post)
        // Texts are taken from the view pager only, which holds the post's page.
        val texts = TestSite.texts(details.findViewById(R.id.viewpager))
        assertTrue(texts.toString(), texts.containsAll(listOf(post.getString("title"), post.getString("author_name"))))
        // Similar posts must be the site's first 5 posts in the post's first category, in the
        // order of the adapter's dataList.
        assertEquals(posts("""{"count":"5","category":"${post.getJSONArray("category").getJSONObject(0).getInt("id")}"}"""),
            (0 until similar.adapter!!.itemCount).map { (similar.adapter as PostAdapter).dataList[it].title })

        // The website button starts a view intent; its data must be both the expected blog path
        // and the post's url, so the seed and the app agree.
        details.findViewById<View>(R.id.fabGoToWebsite).performClick()
        val site = shadowOf(details).nextStartedActivity
        assertEquals(TestSite.url + "blog/welcome/", site.dataString)
        assertEquals(post.getString("url"), site.dataString)
        details.findViewById<View>(R.id.imageButtonShare).performClick()
        // Share starts a chooser; the wrapped Intent in EXTRA_INTENT carries title, a space, a
        // newline, a space and the url.
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${post.getString("title")} \n ${post.getString("url")}", share.getStringExtra(Intent.EXTRA_TEXT))

        // Tab 1 shows the comments fragment; exactly two comment rows are awaited.
        details.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        var comments: PostComment? = null
        TestSite.waitFor("the comments") {
            comments = details.supportFragmentManager.fragments.filterIsInstance<PostComment>().firstOrNull()
            (comments?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) == 2
        }
        val v = comments!!.requireView()
        val rows = v.findViewById<RecyclerView>(R.id.recycler_view)
        // Keeping only texts ending in ! or . leaves the two comment bodies, which must appear in
        // this order.
        assertEquals(listOf("موفق باشید!", "سپاس از همراهی شما."), TestSite.texts(rows).filter { it.endsWith("!") || it.endsWith(".") })
        // Answering the first row makes the comment sent below a reply to it; the form is then
        // filled as a guest.
        rows.getChildAt(0).findViewById<View>(R.id.buttonAnswer).performClick()
        v.findViewById<EditText>(R.id.editTextFullName).setText("مهمان")
        v.findViewById<EditText>(R.id.editTextEmail).setText("guest@example.com")
        v.findViewById<EditText>(R.id.editTextReview).setText("من هم موافقم")
        v.findViewById<View>(R.id.buttonSend).performClick()
        // An emptied review field is taken as the sign the send has finished.
        TestSite.waitFor("the comment to be sent") { v.findViewById<EditText>(R.id.editTextReview).text.isEmpty() }
        val saved = mlm("comments/get", """{"post_id":201}""").getJSONObject("data").getJSONArray("items")
        val mine = (0 until saved.length()).map { saved.getJSONObject(it) }.single { it.getString("comment") == "من هم موافقم" }
        // The saved comment carries the guest name and parent 301, the parent set by answering the
        // first row.
        assertEquals("مهمان" to "301", mine.getString("name") to mine.getString("parent"))
    }

    /** The drawer's my-posts sheet lists the posts of the logged-in author. */
    @Test
    fun myPostsSheetListsTheUsersOwnPosts() {
        TestSite.fresh()
        TestSite.loginAs("reza", "123456")
        val sheet = openProfileSheet<BottomSheetMyPostFragment>(start(), R.string.drawer_my_posts)
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("my posts") { rows.childCount > 0 }
        // Posts of user_id 3, which must be the ones the sheet shows for this login; the site
        // returns two of them.
        val mine = posts("""{"count":"20","user_id":"3"}""")
        assertEquals(2, mine.size)
        // The paged adapter's list must hold the same titles in order; the texts check then shows
        // they were drawn.
        assertEquals(mine, (rows.adapter as PostResultPagedListAdapter).currentList!!.map { it.title })
        assertTrue(TestSite.texts(rows).containsAll(mine))
    }

    /** Home's info button, each card's page of the site, and the earn-money sheet's page. */
    @Test
    fun infoPageOpensTheSitePagesAndTheEarnMoneySheet() {
        TestSite.fresh()
        val main = start()
        // fabInfo is on Home, which start() leaves showing.
        main.findViewById<View>(R.id.fabInfo).performClick()
        val info = startedActivity<InfoActivity>()
        // Each card must start a view intent on a page of the site; assertPageOfSite also fetches
        // that page.
        for (card in listOf(R.id.cardViewAboutUs, R.id.cardViewAds, R.id.cardViewPrivacyPolicy, R.id.cardViewContactUs)) {
            info.findViewById<View>(card).performClick()
            assertPageOfSite(shadowOf(info).nextStartedActivity)
        }
        info.findViewById<View>(R.id.cardViewEarnMoney).performClick()
        // The earn-money sheet is a fragment of the info activity, polled until its view exists.
        TestSite.waitFor("the earn money sheet") { info.supportFragmentManager.fragments.any { it is BottomSheetEranMoney && it.view != null } }
        val sheet = info.supportFragmentManager.fragments.first { it is BottomSheetEranMoney }
        sheet.requireView().findViewById<View>(R.id.textViewMoreInformationAboutMarketing).performClick()
        assertPageOfSite(shadowOf(info).nextStartedActivity)
    }

    // ---- helpers

    /** A custom tab on a page under the site's BASE_URL, which the site serves. */
    private fun assertPageOfSite(tab: Intent) {
        // A view action on a path under the site url, never the bare url itself.
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertTrue(tab.dataString, tab.dataString!!.startsWith(TestSite.url) && tab.dataString != TestSite.url)
        // Fetching the page shows the site serves it: only a 200 passes.
        val page = java.net.URL(tab.dataString).openConnection() as java.net.HttpURLConnection
        assertEquals(200, page.responseCode)
    }

    /**
     * Titles of the site's first page of posts for the given search body, in the site's order.
     */
    private fun posts(body: String): List<String> {
        val items = mlm("posts/search?paged=1", body).getJSONObject("data").getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it).getString("title") }
    }

    /** The post titles a PostCategoryResultActivity shows once loaded. */
    private fun results(result: PostCategoryResultActivity): List<String> {
        val rows = result.findViewById<RecyclerView>(R.id.recycler_view)
        TestSite.waitFor("the posts") { rows.childCount > 0 }
        // The first drawn row is checked against the paged list before currentList is trusted as
        // the shown titles.
        assertEquals(rows.getChildAt(0).findViewById<TextView>(R.id.textViewTitle).text.toString(), (rows.adapter as PostResultPagedListAdapter).currentList!![0]!!.title)
        return (rows.adapter as PostResultPagedListAdapter).currentList!!.map { it.title!! }
    }

    /**
     * Cast because the tests need the activity's supportFragmentManager.
     */
    private fun start(): FragmentActivity = TestSite.startApp() as FragmentActivity

    /**
     * cls only fixes the type; the activity comes from TestSite.open with the intent, and the cast
     * is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(cls: Class<T>, intent: Intent): T = TestSite.open(intent) as T

    /** Ends the activities, as leaving the app does. */
    @After
    fun close() = TestSite.close()

    /** Picks a picture in the gallery the app opens, then crops it in the cropper the app starts. */
    private fun pickPicture(host: Activity, gallery: View) {
        // Granted before the click, so the gallery button does not stop at a storage permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        gallery.performClick()
        // The picker the app started for a result; it is answered with a freshly written 64x48 PNG
        // from the cache dir.
        val chooser = shadowOf(host).nextStartedActivityForResult
        val photo = File(host.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Passing back the same Intent routes the result to the request that started it.
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Handling the picked uri starts the cropper for a result; that Intent is used to build
        // the cropper activity.
        val cropping = shadowOf(host).nextStartedActivityForResult
        val crop = build(CropImageActivity::class.java, cropping.intent)
        // Clicks the cropper's menu item 1, then hands its result code and Intent back to the host
        // as the crop result.
        shadowOf(crop).clickMenuItem(1)
        shadowOf(host).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * Posts body to the site's mlm-api route. With a login it first calls the login route, using
     * admin1234 for admin and 123456 for anyone else, and sends the returned access token.
     */
    private fun mlm(route: String, body: String, login: String? = null): JSONObject {
        val token = login?.let {
            (TestSite.call("POST", "wp-json/mlm-api/v1/user/login", """{"login":"$it","pass":"${if (it == "admin") "admin1234" else "123456"}"}""") as JSONObject)
                .getJSONObject("data").getString("access_token")
        }
        return TestSite.call("POST", "wp-json/mlm-api/v1/$route", body, token) as JSONObject
    }

    /** Opens the Profile tab, waits for its drawer, and taps the drawer child [label] as a user would. */
    private inline fun <reified T : DialogFragment> openProfileSheet(main: Activity, label: Int): T {
        MainActivity.mlmBottomNavigation.selectedItemId = R.id.navigation_profile
        var profile: ProfileFragment? = null
        TestSite.waitFor("the profile drawer") {
            profile = (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.primaryNavigationFragment as? ProfileFragment
            // Both resumed and isAllDataLoaded must hold before the drawer is read.
            profile?.isResumed == true && profile!!.viewModel.isAllDataLoaded.value == true
        }
        val drawer = profile!!.requireView().findViewById<ExpandableListView>(R.id.profileExpandableListView)
        val adapter = drawer.expandableListAdapter
        val text = main.getString(label)
        // Searches every group's children for the first child equal to the label; first throws if
        // no child matches.
        val (g, c) = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { g to it } }
            .first { (g, c) -> adapter.getChild(g, c) == text }
        // Expanding the group puts the child into the flat list, whose position performItemClick
        // needs.
        drawer.expandGroup(g)
        // Clicking at the child's flat position with its child id makes the drawer handle the
        // click as a tap.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), adapter.getChildId(g, c))
        var sheet: T? = null
        TestSite.waitFor("the sheet") {
            // The sheet is a child fragment of the profile fragment, polled until one of type T
            // has a view.
            sheet = profile!!.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            sheet?.view != null
        }
        return sheet!!
    }

    /** The activity the app started last, created from its Intent. */
    private inline fun <reified T : Activity> startedActivity(): T {
        // Takes the next started Intent from the application shadow, checks its class name against
        // T, and builds that activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return build(T::class.java, intent)
    }
}
