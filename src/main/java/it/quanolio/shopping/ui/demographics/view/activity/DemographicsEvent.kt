/*
 * Declares the events the demographics screen sends to its presenter: lifecycle start, retry, log
 * out, tab selection, step navigation carrying the position and a key, the dialog buttons and back
 * navigation.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import it.quanolio.shopping.ui.common.event.UiEvent

/**
 * Sealed, so a when over DemographicsEvent must cover each subclass declared in this body.
 */
sealed class DemographicsEvent : UiEvent {
    object OnCreateCalled : DemographicsEvent()
    object TryAgainClicked : UiEvent

    object LogOutClicked : DemographicsEvent()

    data class TabSelected(val position: Int) : DemographicsEvent()
    data class NextClicked(val currentPosition: Int, val key: String) : DemographicsEvent()
    data class SkipClicked(val currentPosition: Int, val key: String) : DemographicsEvent()
    data class LastStepNextClicked(val key: String) : DemographicsEvent()

    object DialogCloseClicked : DemographicsEvent()
    object DialogSkipClicked : DemographicsEvent()
    object BackNavigationClicked : DemographicsEvent()
}
