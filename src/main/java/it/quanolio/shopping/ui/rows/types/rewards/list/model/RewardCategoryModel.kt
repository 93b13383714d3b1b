/*
 * Two variants with identical fields, told apart only by subtype, describe a selectable category.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

sealed class RewardCategoryModel {

    data class AllCategory(override val name: String, override val isSelected: Boolean) : RewardCategoryModel()

    data class CustomCategory(override val name: String, override val isSelected: Boolean) : RewardCategoryModel()

    /**
     * Both variants override this and isSelected.
     */
    abstract val name: String

    abstract val isSelected: Boolean
}
