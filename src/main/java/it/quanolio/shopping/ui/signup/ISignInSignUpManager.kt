package it.quanolio.shopping.ui.signup

import io.reactivex.subjects.PublishSubject

import io.reactivex.Observable

import it.quanolio.shopping.ui.common.event.UiEvent

/**
 * Getters return non-null String, so an unset value must still be some String and never null.
 * clear() resets the whole set.
 */
interface ISignInSignUpManager {
    fun getLastDigitsOfThePhoneNumber(): String
    fun setLastDigitsOfThePhoneNumber(lastDigitsOfThePhoneNumber: String)

    val signInEvents: PublishSubject<UiEvent>

    fun onNextEvent(): Observable<SignUpEvent.OnNextEvent>

    fun getPhoneNumber(): String
    fun setPhoneNumber(phoneNumber: String)

    fun getFbToken(): String
    fun setFbToken(token: String)

    fun getEmail(): String
    fun setEmail(email: String)

    fun getPassword(): String
    fun setPassword(password: String)

    fun clear()
}
