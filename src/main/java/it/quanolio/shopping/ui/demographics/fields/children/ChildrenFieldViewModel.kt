/*
 * Keeps the editable children data for a form field and turns each view event into a complete
 * content state. onViewEvent first updates modifiedChildren, then builds one
 * ChildrenFieldContentState from it and posts that to contentLiveData. Each post carries the list,
 * switch value, errors and serialized value together. InitialData must come before any other
 * event, because only that event sets modifiedChildren and displayMode.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.api.model.demographics.Children
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

class ChildrenFieldViewModel : ViewModel() {

    private val _contentLiveData = MutableLiveData<ChildrenFieldContentState>()
    val contentLiveData: LiveData<ChildrenFieldContentState> = _contentLiveData

    /**
     * Changes replace it with a new copy rather than mutating it. Reading it before InitialData
     * throws UninitializedPropertyAccessException.
     */
    lateinit var modifiedChildren: Children
    lateinit var displayMode: FieldDisplayMode

    fun onViewEvent(event: ChildrenFieldEvent) {
        // Stays null for every event except Validate, so the next event after a validation posts a
        // state with no errors.
        var errors: List<ValidationRule.ChildrenValidationError>? = null
        // Sent as shouldUpdateList. It is false only for name and birth-date edits, which replace
        // one child's field without changing the number of children.
        val childrenModified: Boolean
        when (event) {
            is ChildrenFieldEvent.DeleteChild -> {
                val children = modifiedChildren.children
                    .toMutableList()
                // An index outside the list throws IndexOutOfBoundsException here.
                children.remove(modifiedChildren.children[event.index])
                modifiedChildren = modifiedChildren.copy(children = children)
                childrenModified = true
            }
            is ChildrenFieldEvent.AddChild -> {
                val children = modifiedChildren.children
                    .toMutableList()
                children.add(Child())
                modifiedChildren = modifiedChildren.copy(children = children)
                childrenModified = true
            }
            is ChildrenFieldEvent.InitialData -> {
                // With no stored value, the field starts with hasChildren set to false.
                modifiedChildren = if (event.value != null)
                    Children.deserialize(event.value)
                else
                    Children(hasChildren = false)

                displayMode = event.displayMode
                childrenModified = true
            }
            is ChildrenFieldEvent.UpdateName -> {
                val clonedChild = modifiedChildren.children[event.index].copy(name = event.value)
                modifiedChildren.children.toMutableList().also {
                    it[event.index] = clonedChild
                    modifiedChildren = modifiedChildren.copy(children = it)
                }
                childrenModified = false
            }
            is ChildrenFieldEvent.UpdateBirthDate -> {
                val clonedChild =
                    modifiedChildren.children[event.index].copy(dateOfBirth = event.value)
                modifiedChildren.children.toMutableList().also {
                    it[event.index] = clonedChild
                    modifiedChildren = modifiedChildren.copy(children = it)
                }
                childrenModified = false
            }
            is ChildrenFieldEvent.Validate -> {
                errors = ValidationRule.ChildrenValidationRule.validate(modifiedChildren.children)
                childrenModified = true
            }
            is ChildrenFieldEvent.UpdateHasChildren -> {
                modifiedChildren = modifiedChildren.copy(hasChildren = event.hasChildren)
                if (!modifiedChildren.hasChildren) {
                    // Turning the switch off drops every entered child, while turning it on keeps
                    // the current list.
                    modifiedChildren = modifiedChildren.copy(children = emptyList())
                }
                childrenModified = true
            }
        }

        // For example, switching hasChildren on with no children in ICON mode gives showRootButton
        // true, and adding one child makes it false.
        val contentState = ChildrenFieldContentState(
            childList = modifiedChildren.children,
            validationErrors = errors,
            switchValue = modifiedChildren.hasChildren,
            shouldUpdateList = childrenModified,
            showRootButton = modifiedChildren.children.isEmpty() && modifiedChildren.hasChildren && displayMode == FieldDisplayMode.ICON,
            fieldValue = Children.serialize(modifiedChildren)
        )
        // postValue lets this run off the main thread. If several values are posted before the
        // main thread handles them, only the last one is delivered.
        _contentLiveData.postValue(contentState)
    }
}
