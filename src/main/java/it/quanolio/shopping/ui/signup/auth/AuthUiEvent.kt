/*
 * Events the auth screen sends to its view model: skip, method button taps, terms acceptance, and
 * lifecycle resume and pause.
 */
package it.quanolio.shopping.ui.signup.auth

import it.quanolio.shopping.factory.strategies.auth.AuthMethod

sealed interface AuthUiEvent {

  object SkipClicked : AuthUiEvent

  data class ButtonClicked(val method: AuthMethod) : AuthUiEvent

  data class TermsDialogAccepted(val method: AuthMethod) : AuthUiEvent

  object OnResume : AuthUiEvent

  object OnPause : AuthUiEvent
}
