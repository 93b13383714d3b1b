/*
 * Wraps the chosen toggles; newsLetter takes the first NEWSLETTER toggle's turnedOn value, or
 * false when there is none.
 */
package it.quanolio.shopping.api.model.consent

data class ConsentDialogResult(
    val toggles: List<ConsentDialogInfo.Toggle>
) {
    @Transient
    val newsLetter: Boolean

    init {
        newsLetter = toggles.firstOrNull { it.type == ConsentDialogInfo.Toggle.ToggleType.NEWSLETTER }
            ?.turnedOn
            ?: false
    }
}
