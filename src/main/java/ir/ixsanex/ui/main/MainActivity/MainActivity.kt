/*
 * Hosts the app's main screen: a bottom navigation bar wired to a navigation host fragment, and a
 * membership floating action button. setupBottomNavigation connects the bar to the NavController,
 * tints its items and then sets up the button; it runs from onCreate on a fresh start and from
 * onRestoreInstanceState after recreation. Both views are published through companion fields once
 * setup has run. Tab and button colours are read from the stored "COLOR_ACCENT" preference. Search
 * intents delivered to the running activity are forwarded to ProductCategoryResultActivity.
 */
package ir.ixsanex.ui.main.MainActivity

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.custom.MLMBottomNavigation
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity

class MainActivity : AppCompatActivity() {

    private var currentNavController: NavController? = null


    /**
     * The body is empty, so tapping the already selected tab does nothing.
     */
    private val mOnNavigationItemReselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener {
        }

    /**
     * Both fields are shared across the process and are only assigned in setupBottomNavigation and
     * setupMembershipIcon; reading them before that throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var mlmBottomNavigation: MLMBottomNavigation
        lateinit var fabMembership: FloatingActionButton
    }

    fun start(
        context: Context
    ) {
        val starter = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed when the given context is not an Activity, for example an application
        // context.
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_main)
        changeStatusBarColor(this)


        // Setup is skipped when restoring state because onRestoreInstanceState performs it; this
        // keeps it to one run per creation.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }


    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    private fun setupBottomNavigation() {
        mlmBottomNavigation = findViewById(R.id.bottom_nav_view)
        mlmBottomNavigation.setOnNavigationItemReselectedListener(
            mOnNavigationItemReselectedListener
        )
        val navController = findNavController(R.id.nav_host_fragment)
        mlmBottomNavigation.setupWithNavController(navController)
        currentNavController = navController

        // Selecting a bar item navigates to the destination with the same id, which is what lets
        // the membership button switch screens by setting selectedItemId.
        NavigationUI.setupWithNavController(mlmBottomNavigation, navController)


        mlmBottomNavigation.apply {
            itemTextColor =
                navigationIconColor()
            itemIconTintList =
                navigationIconColor()
        }
        setupMembershipIcon()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false until setupBottomNavigation has stored a controller.
        return currentNavController?.navigateUp() ?: false
    }

    override fun attachBaseContext(newBase: Context?) {
        // Views inflated by this activity pass through ViewPump's interceptors. The !! throws if
        // the system passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


    fun changeStatusBarColor(activity: Activity) {
        Prefs.getString(activity, "COLOR_ACCENT")
        val window: Window = activity.window
        // The system draws the status bar colour only while this flag is set.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    private fun setupMembershipIcon() {
        var accentColor = Prefs.getString(this, "COLOR_ACCENT")


        fabMembership = findViewById(R.id.fabMembership)
        fabMembership.apply {
            // The stored accent string must be a format Color.parseColor accepts, such as
            // "#RRGGBB", or this throws IllegalArgumentException.
            backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(
                    accentColor
                )
            )
            setOnClickListener {
                // Selecting the item through the bar goes through the same navigation path as a
                // tap on that tab.
                mlmBottomNavigation.selectedItemId = R.id.navigation_membership
            }
        }
    }

    private fun checkUserLogin(): Boolean {
        return Prefs.getBoolean(this, "IS_USER_LOGIN")!!
    }

    private fun navigationIconColor(): ColorStateList {
        // A ColorStateList uses the first row whose states all match, so a checked item gets the
        // accent and every other enabled item gets gray. Rows and colours pair by index.
        val navStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_pressed)
        )

        val navColors = intArrayOf(
            Color.parseColor(Prefs.getString(this, "COLOR_ACCENT")),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark)
        )
        return ColorStateList(navStates, navColors)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.action == Intent.ACTION_SEARCH) {
            // The !! throws if a search intent arrives without a query extra.
            intent.getStringExtra(SearchManager.QUERY)!!.let {

                ProductCategoryResultActivity().start(
                    this, it, it, 1
                )

            }
        }
    }
}
