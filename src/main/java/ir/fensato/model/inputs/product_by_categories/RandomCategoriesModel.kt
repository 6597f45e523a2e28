/*
 * Immutable data class pairing an id with a category's id and name; equality compares all three
 * fields.
 */
package ir.fensato.model.inputs.product_by_categories

data class RandomCategoriesModel(
    val id: Int,
    val categoryId: Int,
    val categoryName: String
)
