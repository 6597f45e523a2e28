/*
 * One-method callback interface through which a holder can trigger getTicketsAgain on any
 * implementer.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

interface GetTicketsAgain {
    fun getTicketsAgain()
}
