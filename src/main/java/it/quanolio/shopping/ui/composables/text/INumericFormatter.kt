/*
 * Both format and parse may return null, so callers must handle a missing number or missing text.
 */
package it.quanolio.shopping.ui.composables.text

/**
 * Turns a number into the text of a numeric field and back, and says which typed text is allowed.
 */
interface INumericFormatter {
    fun format(f: Float?): String?
    fun parse(value: String): Float?
    fun validateText(text: String): Boolean
}
