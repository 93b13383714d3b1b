/*
 * Defines the profile page's events in two families, value changes and focus changes, each split
 * into an email variant and a demographics variant that also carries the field's key.
 */
package it.quanolio.shopping.ui.demographics

import it.quanolio.shopping.ui.common.event.UiEvent

/** Profile page's UI Event. */
sealed class ProfileUiEvent : UiEvent {
  /** A field's value has changed. */
  sealed class ValueChange(open val value: String) : ProfileUiEvent() {
    /**
     * The value is whatever string the field reports; ChoiceField sends the chosen item's index as
     * text.
     */
    data class Demographics(val key: String, override val value: String) : ValueChange(value)
    data class Email(override val value: String) : ValueChange(value)
  }

  /** Focus in a field has changed. */
  sealed class FocusChange(open val hasFocus: Boolean, open val value: String) : ProfileUiEvent() {
    data class Email(override val hasFocus: Boolean, override val value: String) :
        FocusChange(hasFocus, value)

    data class Demographics(
        val key: String,
        override val hasFocus: Boolean,
        override val value: String
    ) : FocusChange(hasFocus, value)
  }
}
