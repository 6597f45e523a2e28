/*
 * Request states for paged loading, adding next-page loading and empty-or-loaded completion
 * outcomes.
 */
package ir.ixsanex.network.enums_status

enum class NetworkStatusPaging {
    LOADING, LOADING_NEXT_PAGE, ERROR, DONE, DONE_EMPTY, DONE_LOADED,
    SERVER_ERROR_401,
    SERVER_ERROR_400,
    SERVER_ERROR_404,
    SERVER_ERROR_500,
    SERVER_ERROR,
    INTERNET_ERROR}
