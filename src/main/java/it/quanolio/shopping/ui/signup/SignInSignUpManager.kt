/*
 * Holds the email, password, token and phone values entered during sign-in or sign-up, plus a
 * PublishSubject that carries UI events; onNextEvent exposes only the OnNextEvent ones, and clear
 * resets every value to empty.
 */
package it.quanolio.shopping.ui.signup

import io.reactivex.Observable
import it.quanolio.shopping.ui.common.event.UiEvent
import io.reactivex.subjects.PublishSubject

class SignInSignUpManager : ISignInSignUpManager {

    override var email = ""
    override var password = ""
    override var fbToken = ""
    override var phoneNumber = ""
    override var lastDigitsOfThePhoneNumber = ""

    override val signInEvents: PublishSubject<UiEvent> = PublishSubject.create<UiEvent>()

    override fun clear() {
        email = ""
        password = ""
        fbToken = ""
        phoneNumber = ""
        lastDigitsOfThePhoneNumber = ""
    }

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events emitted after it
     * subscribes.
     */
    override fun onNextEvent(): Observable<SignUpEvent.OnNextEvent> =
        signInEvents.ofType(SignUpEvent.OnNextEvent::class.java)
}
