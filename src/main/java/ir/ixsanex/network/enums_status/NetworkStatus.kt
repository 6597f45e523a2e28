/*
 * Request states for one network call: loading, done, or a failure kind.
 */
package ir.ixsanex.network.enums_status

enum class NetworkStatus {
    LOADING, ERROR, DONE,
    SERVER_ERROR_401,
    SERVER_ERROR_400,
    SERVER_ERROR_404,
    SERVER_ERROR_500,
    SERVER_ERROR,
    INTERNET_ERROR}
