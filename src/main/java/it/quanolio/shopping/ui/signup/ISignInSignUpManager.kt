/*
 * Declares the shared state of a sign-in or sign-up flow as mutable properties, together with a UI
 * event subject, an observable of next-step events, and clear.
 */
package it.quanolio.shopping.ui.signup

import io.reactivex.subjects.PublishSubject

import io.reactivex.Observable

import it.quanolio.shopping.ui.common.event.UiEvent

interface ISignInSignUpManager {
    var lastDigitsOfThePhoneNumber: String

    val signInEvents: PublishSubject<UiEvent>

    fun onNextEvent(): Observable<SignUpEvent.OnNextEvent>

    var phoneNumber: String

    var fbToken: String

    var email: String

    var password: String

    fun clear()
}
