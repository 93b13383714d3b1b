/*
 * Receives the tapped choice as its display string, not as an index.
 */
package it.quanolio.shopping.ui.demographics.fields

/**
 * Told which choice of a choice field's list was tapped.
 */
interface OnChoiceItemClickListener {
    fun onChoiceItemClicked(choice: String)
}
