/*
 * Generic callback interface taking an id and a holder of any type.
 */
package ir.ixsanex.adapter

interface CancelDownload {
    fun <T> cancelDownload(id: Int, holder: T)
}
