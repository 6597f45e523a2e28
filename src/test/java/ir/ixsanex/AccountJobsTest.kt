/*
 * Robolectric tests drive the account flows through the real screens: login, sign-up, password
 * recovery, token refresh, the dashboard's stats and chart, drawer groups, profile editing,
 * settings, the marketer upgrade and refusals from the site. AccountJobs holds the steps the tests
 * share. It starts the app, resolves the activity a screen started, opens the Profile tab, reads
 * toast texts, makes PNG pictures and feeds them through the gallery and the crop screen. Its mlm
 * and status helpers call the site's mlm-api directly, so a test can check what the server stored
 * after a UI step. Every test that starts the app calls TestSite.fresh first and writes any prefs
 * before startApp. Screens are checked through ProfileFragment's static binding.
 */
package ir.ixsanex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import com.canhub.cropper.CropImageActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import ir.ixsanex.stubs.server.SiteServer
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.login_signup.Register.RegisterActivity
import ir.ixsanex.ui.login_signup.forget_password.EnterPhoneFragment
import ir.ixsanex.ui.login_signup.forget_password.ForgetPasswordActivity
import ir.ixsanex.ui.login_signup.forget_password.ResetPasswordFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetUpgradeAccount.BottomSheetUpgradeAccount
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileDrawerDataSource
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.preference.PreferenceActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.imageio.ImageIO

/** What the account jobs' tests share: the app's start, the screens it opens and the site's answers. */
internal object AccountJobs {
    /**
     * A getter rather than a stored value, so each read asks Robolectric for the application of
     * the test that is running now.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /** The app's start. */
    fun startApp(): FragmentActivity = TestSite.startApp() as FragmentActivity

    /** The activity [from] started last, created from its Intent as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> opened(from: Activity): T = TestSite.open(shadowOf(from).nextStartedActivity) as T

    /** The Profile tab, shown through the bottom navigation. */
    fun profileTab(main: FragmentActivity): ProfileFragment {
        // Setting selectedItemId goes through the bottom navigation's selection handling, the same
        // way a user's tap on the Profile item does.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_profile
        // Profile is a destination inside the NavHost, so it lives in the host's child fragment
        // manager, where the primary navigation fragment is the current destination.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // The switch is not immediate; the condition requires both a ProfileFragment destination
        // and its view, so the cast on the next line cannot fail.
        TestSite.waitFor("the Profile tab") { (host.primaryNavigationFragment as? ProfileFragment)?.view != null }
        return host.primaryNavigationFragment as ProfileFragment
    }

    /**
     * Reads ProfileFragment's static binding and throws if it is null; the logged-out case shows
     * the please-login layout with the drawer layout GONE, so VISIBLE here means the dashboard is
     * showing.
     */
    fun dashboardShown() = ProfileFragment.binding!!.drawerLayout.visibility == View.VISIBLE

    /**
     * Posts a JSON body, "{}" by default, to a route under wp-json/mlm-api/v1 with an optional
     * token and casts the answer to a JSONObject, for example mlm("user/profile/get", token()).
     */
    fun mlm(path: String, token: String? = null, body: String = "{}"): JSONObject =
        TestSite.call("POST", "wp-json/mlm-api/v1/$path", body, token) as JSONObject

    /**
     * Opens a raw HttpURLConnection and returns only the HTTP status code, so a test can check a
     * refusal such as 401 for a password that no longer works.
     */
    fun status(path: String, body: String): Int {
        val c = java.net.URL(TestSite.url + "wp-json/mlm-api/v1/$path").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        // doOutput must be true before the output stream is requested, or HttpURLConnection
        // refuses to open one.
        c.doOutput = true
        // use closes the stream once the body is written; reading responseCode then completes the
        // request and reads the status line.
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode
    }

    /**
     * After a log-out the tests expect an empty string here, not a missing value.
     */
    fun token() = Prefs.getString(app, "ACCESS_TOKEN")

    /**
     * Toast texts are gathered from each shown toast's view tree, so custom toast layouts count as
     * well; a toast whose view is null adds nothing.
     */
    fun toasts(): List<String> = shadowOf(app).shownToasts.flatMap { texts(it.view) }

    /**
     * Walks the tree depth-first: a TextView, which includes buttons and edit texts, yields its
     * text, a ViewGroup yields its children's texts in child order, and any other view yields
     * none.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A picture as the gallery hands it over: a PNG file the user picked. */
    fun picked(name: String, rgb: Int): Uri {
        // A 400×300 image filled with one colour, so pictures made with different rgb values, such
        // as 0x3366cc and 0xcc6633, have different content.
        val img = java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 400) for (y in 0 until 300) img.setRGB(x, y, rgb)
        // The name decides the file in cacheDir, so calling this twice with the same name
        // overwrites the first picture.
        val f = File(app.cacheDir, name)
        ImageIO.write(img, "png", f)
        // The file Uri becomes the data of the gallery's result intent in pickAndCrop.
        return Uri.fromFile(f)
    }

    /** Answers the gallery [host] opened with [picture], then crops it as the crop screen's user does. */
    fun pickAndCrop(host: Activity, picture: Uri) {
        // Consumes the host's oldest pending start-for-result, which must be the gallery request
        // at this point.
        val gallery = shadowOf(host).nextStartedActivityForResult
        // receiveResult routes the answer to the request that used this intent and delivers
        // RESULT_OK with the picture's Uri as its data.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture))
        // The host launches the crop screen only after it has handled the gallery result, so the
        // condition peeks without consuming that request.
        TestSite.waitFor("the crop screen") { shadowOf(host).peekNextStartedActivityForResult() != null }
        // The crop intent is consumed here because it is needed twice: to build the crop activity
        // and to route that activity's result back.
        val cropIntent = shadowOf(host).nextStartedActivityForResult.intent
        // setup takes the crop activity through create, start and resume, so its menu exists
        // before it is clicked.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        shadowOf(crop).clickMenuItem(1)
        // The crop screen's own result code and intent are passed back to the host as if that
        // screen had finished.
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * ViewModelProvider(host) gives the activity-scoped UploadFileViewModel, the one instance that
     * any owner using this activity shares.
     */
    fun uploaded(host: FragmentActivity, fileNumber: Int) = ViewModelProvider(host)[UploadFileViewModel::class.java].let {
        // Both must hold, e.g. the upgrade test waits for DONE with fileNumber 1 after the
        // national card and 2 after the birth certificate.
        it.status.value == NetworkStatus.DONE && it.fileNumber.value == fileNumber
    }
}

/**
 * Runs every test on the JVM against Robolectric's simulated Android framework.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun closeApp() = TestSite.close()

    /**
     * The fields are filled before the click, so the login click handler reads the values typed
     * here.
     */
    private fun typeLogin(login: LoginActivity, user: String, pass: String) {
        login.binding.editeTextUsername.setText(user)
        login.binding.editeTextPass.setText(pass)
        login.binding.buttonLogin.performClick()
    }

    @Test
    fun logInFromTheProfileTabAndRememberTheFieldsNextTime() {
        TestSite.fresh()
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        val b = ProfileFragment.binding!!
        // Without a login the Profile tab shows the please-login layout, and its button opens
        // LoginActivity from the main activity.
        assertEquals(View.VISIBLE, b.errorYouNotRegister.layoutPleaseLogin.visibility)
        b.errorYouNotRegister.buttonLogin.performClick()
        val login = AccountJobs.opened<LoginActivity>(main)
        // Remember-me is ticked before logging in, so a LoginActivity created later should show
        // both fields filled in.
        login.binding.checkboxRememberMe.isChecked = true
        typeLogin(login, "reza", "123456")
        // LoginActivity finishes itself after a successful login, so isFinishing marks that the
        // site accepted it.
        TestSite.waitFor("the login") { login.isFinishing }

        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        assertEquals("رضا محمدی", b.appBarProfile.contentProfileMain.textViewName.text.toString())
        // Checks the server side too: the stored token, sent to user/profile/get, belongs to user
        // id 3, the same id saved under USER_ID.
        assertEquals(3, AccountJobs.mlm("user/profile/get", AccountJobs.token()).getJSONObject("data").getInt("id"))
        assertEquals(3, Prefs.getInteger(AccountJobs.app, "USER_ID"))

        // A new LoginActivity is built from the same intent, so the values it shows can only come
        // from what the earlier login stored.
        val again = Robolectric.buildActivity(LoginActivity::class.java, login.intent).setup().get()
        assertEquals("reza", again.binding.editeTextUsername.text.toString())
        assertEquals("123456", again.binding.editeTextPass.text.toString())
    }

    @Test
    fun signUpFromTheLoginScreenThenLogInAsTheNewUser() {
        TestSite.fresh()
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        ProfileFragment.binding!!.errorYouNotRegister.buttonLogin.performClick()
        val login = AccountJobs.opened<LoginActivity>(main)
        login.binding.buttonSignup.performClick()
        // The register screen is started by the login screen, so opened is asked about login
        // rather than main.
        val register = AccountJobs.opened<RegisterActivity>(login)
        register.binding.editeTextUsername.setText("mina")
        register.binding.editeTextMobile.setText("09121234567")
        register.binding.editeTextPass.setText("mina1234")
        register.binding.buttonRegister.performClick()
        TestSite.waitFor("the sign-up") { register.isFinishing }
        // The success message is looked for among all toast texts, since custom toast views are
        // read through their TextViews.
        assertTrue(AccountJobs.toasts().contains(register.getString(R.string.register_successfully_done)))

        // The login screen stays open under the finished register screen, and the new user logs in
        // with the mobile number as the login name.
        typeLogin(login, "09121234567", "mina1234")
        TestSite.waitFor("the login") { login.isFinishing }
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        assertEquals("mina", ProfileFragment.binding!!.appBarProfile.contentProfileMain.textViewName.text.toString())
        assertEquals("09121234567", AccountJobs.mlm("user/profile/get", AccountJobs.token()).getJSONObject("data").getString("mobile"))
    }

    @Test
    fun recoverAPasswordWithTheCodeTheSiteSent() {
        TestSite.fresh()
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        ProfileFragment.binding!!.errorYouNotRegister.buttonLogin.performClick()
        val login = AccountJobs.opened<LoginActivity>(main)
        login.binding.textViewForgotPassword.performClick()
        val forget = AccountJobs.opened<ForgetPasswordActivity>(login)
        val host = forget.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!.childFragmentManager
        // The primary fragment is read again on each call, because navigation replaces it and a
        // kept reference would point at the previous screen.
        fun screen(): Fragment = host.primaryNavigationFragment!!
        screen().requireView().findViewById<EditText>(R.id.editeTextMobile).setText("09120000001")
        screen().requireView().findViewById<View>(R.id.buttonSendCode).performClick()
        TestSite.waitFor("the reset screen") { (host.primaryNavigationFragment as? ResetPasswordFragment)?.view != null }
        // back from the reset screen stays on the number screen, and a second send comes forward again
        forget.onBackPressedDispatcher.onBackPressed()
        // Idling the main looper runs the pending back navigation before the check that the number
        // screen is current again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen() is EnterPhoneFragment)
        screen().requireView().findViewById<View>(R.id.buttonSendCode).performClick()
        TestSite.waitFor("the reset screen") { (host.primaryNavigationFragment as? ResetPasswordFragment)?.view != null }
        // The code typed is whatever SiteServer.lastResetCode returns after the second send.
        screen().requireView().findViewById<EditText>(R.id.editTextCode).setText(SiteServer.lastResetCode())
        screen().requireView().findViewById<EditText>(R.id.editTextNewPass).setText("newpass99")
        screen().requireView().findViewById<View>(R.id.buttonReset).performClick()
        TestSite.waitFor("the reset") { forget.isFinishing }
        assertTrue(AccountJobs.toasts().contains(forget.getString(R.string.password_successfully_changed)))

        // Checked straight against the site: the old password must now be refused with 401.
        assertEquals(401, AccountJobs.status("user/login", """{"login":"ali","pass":"123456"}"""))
        // The same LoginActivity, still open under the finished recovery screen, logs in with the
        // new password.
        typeLogin(login, "ali", "newpass99")
        TestSite.waitFor("the login") { login.isFinishing }
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        assertEquals("علی رضایی", ProfileFragment.binding!!.appBarProfile.contentProfileMain.textViewName.text.toString())
    }

    @Test
    fun aLoginThirtyDaysOldRefreshesTheAccessTokenAtStart() {
        TestSite.fresh()
        TestSite.loginAs("reza", "123456")
        val app = AccountJobs.app
        // Thirty days before today, stored as yyyy-MM-dd, together with an access token that reads
        // "expired"; both are written before startApp so the app reads them at start.
        val old = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -30) }.time
        Prefs.putString(app, "TOKEN_EXPIRE_TIME", SimpleDateFormat("yyyy-MM-dd").format(old))
        Prefs.putString(app, "ACCESS_TOKEN", "expired")

        val main = AccountJobs.startApp()
        // The condition passes once any token other than "expired" has been stored, and the next
        // line shows the server accepts it for user 3.
        TestSite.waitFor("the refreshed token") { AccountJobs.token() != "expired" }
        assertEquals(3, AccountJobs.mlm("user/profile/get", AccountJobs.token()).getJSONObject("data").getInt("id"))
        AccountJobs.profileTab(main)
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        // For this user the marketer card must be GONE and the seller card VISIBLE, in that order
        // in the list.
        assertEquals("a referrer is offered the seller upgrade only", listOf(View.GONE, View.VISIBLE),
            ProfileFragment.binding!!.run { listOf(cardViewUpToMarketer.visibility, cardViewUpToSeller.visibility) })
    }

    @Test
    fun theDashboardShowsTheStatsTheChartAndItsMarker() {
        TestSite.fresh()
        TestSite.loginAs("sara", "123456")
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        val c = ProfileFragment.binding!!.appBarProfile.contentProfileMain
        val stats = AccountJobs.mlm("user/stats", AccountJobs.token()).getJSONObject("data")
        // Amounts go through DecimalFormat("###,###") and then into the product_price string, e.g.
        // a balance of 1250000 becomes 1,250,000 with a comma grouping separator before being put
        // into the template.
        val money = { key: String -> main.getString(R.string.product_price, DecimalFormat("###,###").format(stats.getLong(key))) }
        assertEquals(money("balance"), c.textViewBalance.text.toString())
        assertEquals(money("total_income"), c.textViewTotalIncome.text.toString())
        assertEquals(money("total_withdrawal"), c.textViewTotalWithdrawal.text.toString())
        // Counts are compared as the raw strings from the JSON, with no number formatting.
        assertEquals(stats.getString("products_cnt"), c.textViewProductCount.text.toString())
        assertEquals(stats.getString("sales_cnt"), c.textViewNumberOfSuccessfulSales.text.toString())

        val chart = c.chart
        val days = stats.getJSONArray("chart_data")
        val sets = chart.data!!.dataSets
        // Data set 0 must hold each day's "in" and data set 1 each day's "out", as floats, in
        // chart_data order.
        assertEquals((0 until days.length()).map { days.getJSONObject(it).getLong("in").toFloat() }, sets[0].entries.map { it.y })
        assertEquals((0 until days.length()).map { days.getJSONObject(it).getLong("out").toFloat() }, sets[1].entries.map { it.y })
        assertTrue(chart.xAxis.valueFormatter!!.getFormattedValue(0f).isNotEmpty())

        // a tap on the tallest income bar shows its amount in the marker
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        // The chart has no size in a test, so it is measured, laid out at 600×400 and drawn once
        // before touches can be mapped to bars.
        chart.layout(0, 0, 600, 400)
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        val marker = chart.marker!!
        val value = marker.findViewById<android.widget.TextView>(R.id.markerValue)
        // The income entry with the largest y; maxBy throws if that data set is empty.
        val best = sets[0].entries.maxBy { it.y }
        val shown = main.getString(R.string.product_price, DecimalFormat("###,###").format(best.y))
        // Tries x from 0 to 596 in steps of 4, 150 positions, tapping at y 382 near the chart's
        // bottom, and stops at the first x whose redraw shows the expected amount.
        val hit = (0 until 600 step 4).any { x ->
            for (a in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                // obtain takes down time, event time, action, x, y and meta state; a down and an
                // up together make one tap.
                chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, x.toFloat(), 390f - 8f, 0))
            // The chart is drawn again after each tap so the marker's text can change before it is
            // compared.
            chart.draw(canvas)
            value.text.toString() == shown
        }
        assertTrue("marker shows $shown", hit)
        // The marker's second line shows the income label, which confirms the hit was on the
        // income data set.
        assertEquals(main.getString(R.string.chart_marker_income), marker.findViewById<android.widget.TextView>(R.id.markerTime).text.toString())

        // back on the dashboard is handed on once, leaving the Profile tab
        main.onBackPressedDispatcher.onBackPressed()
        // The press counts as handed on if the activity is finishing or a tab other than Profile
        // is selected.
        assertTrue(main.isFinishing || main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId != R.id.navigation_profile)
    }

    @Test
    fun theDrawerGroupsFollowTheRole() {
        val ctx = AccountJobs.app
        val titles = ctx.resources.getStringArray(R.array.profileDrawerListName)
        // Needs no site or running app: it builds a ProfileDrawerDataSource for one role number
        // and reads its groups from resources.
        fun groups(rule: Int) = ProfileDrawerDataSource().apply { setUserRule(rule) }.getData(ctx)
        val customer = groups(0)
        // Keys are compared with sorted titles, so the map's keys must come out in sorted order;
        // role 0 gets titles 0, 1, 4 and 6.
        assertEquals(listOf(0, 1, 4, 6).map { titles[it] }.sorted(), customer.keys.toList())
        assertEquals(listOf(R.string.drawer_transactions_buy, R.string.drawer_transactions_recharge, R.string.drawer_transactions_deficit,
            R.string.drawer_withdrawal).map { ctx.getString(it) }, customer[titles[4]])
        val marketer = groups(2)
        // Role 2 gets every title except 2, and its groups 3, 5 and 6 each hold a whole string
        // array.
        assertEquals(listOf(0, 1, 3, 4, 5, 6).map { titles[it] }.sorted(), marketer.keys.toList())
        assertEquals(ctx.resources.getStringArray(R.array.article).toList(), marketer[titles[3]])
        assertEquals(ctx.resources.getStringArray(R.array.marketing).toList(), marketer[titles[5]])
        assertEquals(ctx.resources.getStringArray(R.array.tickets).toList(), marketer[titles[6]])
        val seller = groups(1)
        // Role 1 gets all titles, and its group 4 holds the full seven-entry financial array,
        // whereas role 0's group 4 holds only four entries.
        assertEquals(titles.sorted(), seller.keys.toList())
        assertEquals(ctx.resources.getStringArray(R.array.products).toList(), seller[titles[2]])
        assertEquals(7, ctx.resources.getStringArray(R.array.financial).size)
        assertEquals(ctx.resources.getStringArray(R.array.financial).toList(), seller[titles[4]])
    }

    @Test
    fun editTheEmptyProfileWithANewAvatarAndCover() {
        TestSite.fresh()
        TestSite.loginAs("neda", "123456")
        // Read permission is granted before the app starts, so opening the gallery is not held up
        // by a permission request.
        shadowOf(AccountJobs.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        val dashboard = ProfileFragment.binding!!.appBarProfile.contentProfileMain
        // This user starts with an empty profile, so the dashboard shows the fill-profile prompt.
        assertEquals(View.VISIBLE, dashboard.textViewFillProfile.visibility)
        ProfileFragment.binding!!.appBarProfile.imageButtonEditProfile.performClick()
        val edit = AccountJobs.opened<EditProfileActivity>(main)
        edit.findViewById<View>(R.id.fabEditeProfilePic).performClick()
        // The gallery button appears once a picture has been chosen to change, so it is clicked
        // after each of the two picture buttons.
        edit.findViewById<View>(R.id.selectBtnGallery).performClick()
        // Each pickAndCrop consumes the gallery and crop requests the edit screen made, so the
        // avatar must be finished before the cover starts.
        AccountJobs.pickAndCrop(edit, AccountJobs.picked("avatar.png", 0x3366cc))
        edit.findViewById<View>(R.id.imageButtonCover).performClick()
        edit.findViewById<View>(R.id.selectBtnGallery).performClick()
        AccountJobs.pickAndCrop(edit, AccountJobs.picked("cover.png", 0xcc6633))
        edit.findViewById<EditText>(R.id.editeTextFName).setText("ندا")
        edit.findViewById<EditText>(R.id.editeTextLName).setText("کریمی")
        edit.findViewById<EditText>(R.id.editeTextEmail).setText("neda@example.com")
        edit.findViewById<EditText>(R.id.editeTextBio).setText("برنامه‌نویس")
        edit.findViewById<android.widget.Spinner>(R.id.spinnerSate).setSelection(5)
        edit.findViewById<View>(R.id.fabSave).performClick()
        TestSite.waitFor("the save") { edit.isFinishing }

        val saved = AccountJobs.mlm("user/profile/get", AccountJobs.token()).getJSONObject("data")
        assertEquals("neda@example.com", saved.getString("email"))
        for (key in listOf("avatar", "cover")) {
            val url = saved.getString(key)
            // Each URL must lie under the site's uploads path and must read back over HTTP as an
            // image, since ImageIO.read returns null for data it cannot decode.
            assertTrue(url, url.startsWith(TestSite.url + "uploads/"))
            val image = ImageIO.read(java.net.URL(url))
            assertTrue("$key is a picture", image != null && image.width > 0)
        }
        // The two pictures have different colours and must be stored as two separate files.
        assertNotEquals(saved.getString("avatar"), saved.getString("cover"))
        // The dashboard updates on its own after the save and shows the first and last name joined
        // by one space.
        TestSite.waitFor("the dashboard again") { dashboard.textViewName.text.toString() == "ندا کریمی" }
        assertEquals("برنامه‌نویس", dashboard.textViewBio.text.toString())
        assertEquals(View.GONE, dashboard.textViewFillProfile.visibility)
    }

    @Test
    fun settingsClearTheSearchHistoryAndLogOut() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        // Search history is written to prefs before the app starts, so the settings screen has two
        // entries to clear.
        Prefs.putListString(AccountJobs.app, "HISTORY_LIST", arrayListOf("کتاب", "دوره"))
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        ProfileFragment.binding!!.appBarProfile.imageButtonSettings.performClick()
        val settings = AccountJobs.opened<PreferenceActivity>(main)
        val list = (settings.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat).listView
        // Searches only the rows now attached to the list, matching on their texts; first throws
        // if no visible row has the title.
        fun row(title: Int): View = (0 until list.childCount).map { list.getChildAt(it) }
            .first { TestSite.texts(it).contains(settings.getString(title)) }
        row(R.string.pref_clear_history_title).performClick()
        assertEquals(emptyList<String>(), Prefs.getListString(AccountJobs.app, "HISTORY_LIST"))
        assertTrue(AccountJobs.toasts().contains(settings.getString(R.string.search_history_cleared)))
        // The last toast's background is drawn onto a bare Canvas, whose Robolectric shadow
        // records each drawn shape with its paint.
        val canvas = android.graphics.Canvas().also { shadowOf(AccountJobs.app).shownToasts.last().view!!.background.draw(it) }
        assertEquals("a success toast is green", settings.getColor(R.color.colorGreenDark),
            (shadowOf(canvas).getDrawnRect(0).paint.colorFilter as android.graphics.BlendModeColorFilter).color)

        row(R.string.pref_log_out_title).performClick()
        // The log-out row opens a confirmation dialog, and its positive button confirms the
        // log-out.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSite.waitFor("the settings to close") { settings.isFinishing }
        assertFalse(Prefs.getBoolean(AccountJobs.app, "IS_USER_LOGIN"))
        // After log-out the token reads as an empty string and IS_USER_LOGIN as false.
        assertEquals("", AccountJobs.token())
        val b = ProfileFragment.binding!!
        // The Profile tab falls back to the please-login layout and hides the drawer layout, the
        // reverse of dashboardShown.
        TestSite.waitFor("the please-login layout") { b.errorYouNotRegister.layoutPleaseLogin.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.drawerLayout.visibility)
    }

    @Test
    fun upgradeToMarketerSendsBothDocumentsAndShowsTheRequestUnderReview() {
        TestSite.fresh()
        TestSite.loginAs("ali", "123456")
        shadowOf(AccountJobs.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = AccountJobs.startApp()
        val profile = AccountJobs.profileTab(main)
        TestSite.waitFor("the dashboard") { AccountJobs.dashboardShown() }
        // Looked up again on each call, so it returns null once the sheet has been dismissed from
        // the profile's child fragments.
        fun sheet() = profile.childFragmentManager.fragments.filterIsInstance<BottomSheetUpgradeAccount>().firstOrNull()
        ProfileFragment.binding!!.cardViewUpToMarketer.performClick()
        // The upgrade form counts as ready only when layoutUpgradeData is visible inside the
        // sheet's view.
        TestSite.waitFor("the upgrade sheet") { sheet()?.view?.findViewById<View>(R.id.layoutUpgradeData)?.visibility == View.VISIBLE }
        val v = sheet()!!.requireView()
        assertEquals(main.getString(R.string.no_request), v.findViewById<android.widget.TextView>(R.id.textViewStatus).text.toString())
        // Each field id is paired with its text, and all seven are filled before any upload
        // starts.
        mapOf(R.id.editTextName to "علی", R.id.editTextFamilyName to "رضایی", R.id.editTextMelli to "0011223344",
            R.id.editTextBirthday to "1372/03/15", R.id.editTextTelephone to "03133445566", R.id.editTextPostalCode to "8134512345",
            R.id.editTextAddress to "اصفهان، خیابان چهارباغ").forEach { (id, text) -> v.findViewById<EditText>(id).setText(text) }
        v.findViewById<View>(R.id.buttonUploadMelliCardPicture).performClick()
        // The sheet's picker is started through its activity, so the gallery and crop results are
        // delivered to main.
        AccountJobs.pickAndCrop(main, AccountJobs.picked("melli.png", 0x22aa44))
        // Each upload must report DONE before the next picture starts; fileNumber 1 marks the
        // national card and 2 the birth certificate.
        TestSite.waitFor("the national card upload") { AccountJobs.uploaded(main, 1) }
        v.findViewById<View>(R.id.buttonUploadShe).performClick()
        AccountJobs.pickAndCrop(main, AccountJobs.picked("shena.png", 0xaa2244))
        TestSite.waitFor("the birth certificate upload") { AccountJobs.uploaded(main, 2) }
        // Sending closes the sheet and shows the submitted toast, so the next checks wait for
        // sheet() to return null.
        v.findViewById<View>(R.id.buttonNext).performClick()
        TestSite.waitFor("the sheet to close") { sheet() == null }
        assertTrue(AccountJobs.toasts().contains(main.getString(R.string.your_request_has_been_successfully_submit)))

        val request = AccountJobs.mlm("upgrade/data", AccountJobs.token()).getJSONObject("data")
        // The site now holds the request with status "wait", the typed national code and two
        // different uploaded files.
        assertEquals("wait", request.getString("status"))
        assertEquals("0011223344", request.getString("melli"))
        assertTrue(request.getString("melli_file").contains("/uploads/"))
        assertTrue(request.getString("shena_file").contains("/uploads/"))
        assertNotEquals(request.getString("melli_file"), request.getString("shena_file"))

        ProfileFragment.binding!!.cardViewUpToMarketer.performClick()
        TestSite.waitFor("the sheet again") { sheet()?.view?.findViewById<View>(R.id.layoutUpgradeData)?.visibility == View.VISIBLE }
        val again = sheet()!!.requireView()
        // Reopened, the sheet shows the in-progress status and disables the send button, so a
        // second request cannot be sent from this form.
        assertEquals(main.getString(R.string.in_progress), again.findViewById<android.widget.TextView>(R.id.textViewStatus).text.toString())
        assertFalse(again.findViewById<Button>(R.id.buttonNext).isEnabled)
    }

    @Test
    fun wrongInputsShowTheSiteMessage() {
        TestSite.fresh()
        val main = AccountJobs.startApp()
        AccountJobs.profileTab(main)
        ProfileFragment.binding!!.errorYouNotRegister.buttonLogin.performClick()
        val login = AccountJobs.opened<LoginActivity>(main)
        typeLogin(login, "ali", "wrong-pass")
        TestSite.waitFor("the refusal") { login.binding.textViewError.text.isNotEmpty() }
        // The refusal text is the site's message, shown as is, and the app stays logged out.
        assertEquals("نام کاربری یا رمز عبور اشتباه است.", login.binding.textViewError.text.toString())
        assertFalse(Prefs.getBoolean(AccountJobs.app, "IS_USER_LOGIN"))

        login.binding.buttonSignup.performClick()
        val register = AccountJobs.opened<RegisterActivity>(login)
        register.binding.editeTextUsername.setText("ali")
        register.binding.editeTextMobile.setText("09121234567")
        register.binding.editeTextPass.setText("abc12345")
        register.binding.buttonRegister.performClick()
        TestSite.waitFor("the refusal") { register.binding.textViewError.text.isNotEmpty() }
        // A user name that is already taken is refused with the site's message, and the register
        // screen stays open.
        assertEquals("این نام کاربری قبلا ثبت شده است.", register.binding.textViewError.text.toString())
        assertFalse(register.isFinishing)
    }
}
