/*
 * Exception for a missing internet connection, whose message comes from an app string resource.
 */
package ir.ixsanex.network.network_exeptions.no_connection

import ir.ixsanex.MarkerMLMApplication
import ir.ixsanex.R
import java.io.IOException

class NoConnectivityException: IOException() {
    override fun getLocalizedMessage(): String? =
        MarkerMLMApplication.instance.getString(R.string.device_not_connected_to_internet)
}
