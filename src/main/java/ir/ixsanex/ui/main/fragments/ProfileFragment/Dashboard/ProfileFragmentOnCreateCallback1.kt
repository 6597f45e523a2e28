package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

/**
 * Enabled as soon as it is created.
 */
class ProfileFragmentOnCreateCallback1 :  OnBackPressedCallback(true)  {

    override fun handleOnBackPressed() {
        // Throws if binding is null.
        if (ProfileFragment.binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)!!) {
            ProfileFragment.binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            // This press is still consumed; only the next back press reaches other handlers.
            remove()
        }
    }
}
