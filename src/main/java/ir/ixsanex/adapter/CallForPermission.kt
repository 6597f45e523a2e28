/*
 * Callback interface whose Boolean result each implementer decides.
 */
package ir.ixsanex.adapter

interface CallForPermission {
    fun callPermission(): Boolean
}
