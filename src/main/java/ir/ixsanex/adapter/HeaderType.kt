/*
 * Enum of five header kinds, NO_HEADER among them.
 */
package ir.ixsanex.adapter

enum class HeaderType {
    SUGGESTED, PACK, VOICE, VIDEO, NO_HEADER
}
