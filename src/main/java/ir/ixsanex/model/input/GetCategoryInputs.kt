/*
 * Holds the search text and taxonomy passed when requesting categories.
 */
package ir.ixsanex.model.input

data class GetCategoryInputs(
    val search: String,
    val taxonomy: String
)
