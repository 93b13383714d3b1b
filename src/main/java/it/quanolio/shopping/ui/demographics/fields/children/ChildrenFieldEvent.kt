/*
 * Events a children form field sends to its view model: initial data first, then list edits
 * addressed by position, switch changes and validation requests.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import it.quanolio.shopping.ui.demographics.FieldDisplayMode

sealed interface ChildrenFieldEvent {

    data class InitialData(
        val value: String?,
        val displayMode: FieldDisplayMode
    ) : ChildrenFieldEvent

    /**
     * Index is the child's position in the current list.
     */
    data class UpdateName(val index: Int, val value: String) : ChildrenFieldEvent

    data class UpdateBirthDate(val index: Int, val value: String) : ChildrenFieldEvent

    data class UpdateHasChildren(val hasChildren: Boolean) : ChildrenFieldEvent

    data class DeleteChild(val index: Int) : ChildrenFieldEvent

    object AddChild : ChildrenFieldEvent

    object Validate : ChildrenFieldEvent
}
