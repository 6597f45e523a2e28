package ir.ixsanex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.paperdb.Paper
import ir.ixsanex.stubs.server.SiteServer
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The replacement site on a loopback port, and what the tests and the start need to drive the app
 * against it. One site serves a whole Robolectric sandbox: the app's Retrofit clients keep the
 * first BASE_URL they see.
 */
object TestSite {
    val url: String by lazy {
        SiteServer.start()
        SiteServer.url().also { AppConfigs.BASE_URL = it }
    }

    /** The seed's data again, an empty cart and no one logged in: call before each test. */
    fun fresh() {
        url
        SiteServer.reset()
        Paper.book().destroy()
        // The tabs keep their view bindings in statics, which a new process starts without
        listOf(HomeFragment::class.java, PostCategoryFragment::class.java, MembershipFragment::class.java, ProfileFragment::class.java)
            .forEach { it.getDeclaredField("binding").apply { isAccessible = true }.set(null, null) }
    }

    /** Runs the main looper (and its clock) until [done] holds, while requests finish on their threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    /** The app's start: SplashActivity loads the site, then MainActivity is created from its intent. */
    fun startApp(): Activity {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitFor("the splash screen to open the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return open(shadowOf(splash).nextStartedActivity)
    }

    /** The activity that [intent] names, created as Android would; [close] ends it. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .also { started += it }.setup().get()

    /** Ends the activities opened since the last close, as leaving the app does. */
    fun close() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    /** A request to the replacement site, as the app would send it; the answer parsed. */
    fun call(method: String, path: String, body: String? = null, token: String? = null): Any {
        val c = java.net.URL(url + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return org.json.JSONTokener(text).nextValue()
    }

    /** Logs in on the site and keeps what LoginActivity keeps, for jobs that start logged in. */
    fun loginAs(login: String, pass: String) {
        val data = (call("POST", "wp-json/mlm-api/v1/user/login", """{"login":"$login","pass":"$pass"}""") as org.json.JSONObject)
            .getJSONObject("data")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        ir.ixsanex.helpers.Prefs.putString(app, "ACCESS_TOKEN", data.getString("access_token"))
        ir.ixsanex.helpers.Prefs.putString(app, "REFRESH_TOKEN", data.getString("refresh_token"))
        ir.ixsanex.helpers.Prefs.putString(app, "TOKEN_EXPIRE_TIME", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date()))
        ir.ixsanex.helpers.Prefs.putString(app, "USER_PASSWORD", pass)
        ir.ixsanex.helpers.Prefs.putInteger(app, "USER_ID", data.getInt("user_id"))
        ir.ixsanex.helpers.Prefs.putBoolean(app, "IS_USER_LOGIN", true)
    }

    /** The texts of the shown views under [v], in layout order. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
