package ir.ixsanex

import ir.ixsanex.helpers.Prefs

/**
 * Where the site is and how requests to it are authorised. BASE_URL ends with "/"; it is read from
 * the system property "ixsanex.base_url" when one is set, so a run can point the app at another site.
 */
object AppConfigs {
    var BASE_URL: String? = System.getProperty("ixsanex.base_url") ?: "http://127.0.0.1:8080/"

    // WooCommerce REST consumer key and secret
    var USERNAME: String = System.getProperty("ixsanex.consumer_key") ?: ""
    var PASSWORD: String = System.getProperty("ixsanex.consumer_secret") ?: ""

    // The mlm-api knows the user by the access token that login (or the refresh at start) stored
    fun setHeaders(): Map<String, String> = mapOf(
        "Accept" to "application/json",
        "Authorization" to "Bearer " + Prefs.getString(MarkerMLMApplication.instance, "ACCESS_TOKEN")
    )

    fun setHeadersForWoocammerce(): MutableMap<String, String> = mutableMapOf(
        "Accept" to "application/json"
    )
}
