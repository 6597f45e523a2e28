/*
 * Callback a host implements; PostDetails calls hideProgress once its post content is bound.
 */
package ir.ixsanex.ui.post_details

interface  AllDataLoaded{
        fun hideProgress()
}
