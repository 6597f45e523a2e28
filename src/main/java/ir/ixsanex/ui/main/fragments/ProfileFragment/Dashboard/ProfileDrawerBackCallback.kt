/*
 * Back-press handler that closes the profile fragment's start drawer when it is open and otherwise
 * passes the press on to the activity's dispatcher.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

class ProfileDrawerBackCallback :  OnBackPressedCallback(true)  {

    override fun handleOnBackPressed() {
        // If binding or drawerLayout is null, the !! throws instead of treating the drawer as
        // closed.
        if (ProfileFragment.binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)!!) {
            ProfileFragment.binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            // Hand this press on to the other handlers, then stay enabled for later presses.
            isEnabled = false
            findActivity(ProfileFragment.binding?.drawerLayout?.context)?.onBackPressedDispatcher?.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * Unwraps ContextWrapper layers until a ComponentActivity appears. It returns null when none
     * does, and then no re-dispatch happens.
     */
    private fun findActivity(context: Context?): ComponentActivity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
