/*
 * Declares a single callback, checkLoginAgain, with no arguments or result.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

interface ReturnFromLoginOrRegisterOrLogout {
    fun checkLoginAgain()
}
