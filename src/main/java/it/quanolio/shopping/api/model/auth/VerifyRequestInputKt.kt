package it.quanolio.shopping.api.model.auth

import it.quanolio.shopping.ui.signup.ISignInSignUpManager

/**
 * The default phone is phoneNumber, or null when it is null or blank.
 */
fun ISignInSignUpManager.toVerifyRequestInput(
    phone: String? = this.phoneNumber.takeUnless { it.isNullOrBlank() }
): VerifyRequestInput {
    // When fbToken is null or blank, email and password are sent and fbtoken stays null.
    return if (this.fbToken.isNullOrBlank()) {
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
