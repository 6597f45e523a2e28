/*
 * Static one-line wrappers around platform calls: they build a NotificationChannel, and check or
 * request runtime permissions for two activities.
 */
package ir.ixsanex.adapter

import android.app.NotificationChannel
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.ticket_details.TicketDetailsActivity

object MyDownloadsAdapterExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(channelId: String, charSequence: CharSequence, i: Int): NotificationChannel {
        return NotificationChannel(channelId, charSequence, i)
    }

    @JvmStatic
    fun m() {
    }

    /**
     * Returns checkSelfPermission's result, either PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    @JvmStatic
    fun m(editProfileActivity: EditProfileActivity, str: String): Int {
        return editProfileActivity.checkSelfPermission(str)
    }

    /**
     * The request code i comes back in the activity's onRequestPermissionsResult.
     */
    @JvmStatic
    fun m(editProfileActivity: EditProfileActivity, strArr: Array<String>, i: Int) {
        editProfileActivity.requestPermissions(strArr, i)
    }

    @JvmStatic
    fun m(ticketDetailsActivity: TicketDetailsActivity, strArr: Array<String>, i: Int) {
        ticketDetailsActivity.requestPermissions(strArr, i)
    }
}
