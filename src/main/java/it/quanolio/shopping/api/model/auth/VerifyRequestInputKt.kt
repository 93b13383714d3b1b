package it.quanolio.shopping.api.model.auth

import b5.q_2

import it.quanolio.shopping.ui.signup.ISignInSignUpManager

/**
 * The default phone is phoneNumber, or null when q_2.f0 holds for it.
 */
fun ISignInSignUpManager.toVerifyRequestInput(
    phone: String? = this.phoneNumber.takeUnless { q_2.f0(it) }
): VerifyRequestInput {
    // When q_2.f0 holds for fbToken, email and password are sent and fbtoken stays null.
    return if (q_2.f0(this.fbToken)) {
        VerifyRequestInput(
            email = this.email,
            password = this.password,
            phone = phone
        )
    } else {
        // Otherwise only phone and fbToken are set, and email and password stay null.
        VerifyRequestInput(
            phone = phone,
            fbtoken = this.fbToken
        )
    }
}
