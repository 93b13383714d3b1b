/*
 * Holds one snapshot that ChildrenField applies as a whole on each emission.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

/**
 * validationErrors is null when a state brings no new errors.
 */
data class ChildrenFieldContentState(
    val childList: List<Child>,
    val validationErrors: List<ValidationRule.ChildrenValidationError>?,
    val switchValue: Boolean,
    val shouldUpdateList: Boolean,
    val showRootButton: Boolean,
    val fieldValue: String,
)
