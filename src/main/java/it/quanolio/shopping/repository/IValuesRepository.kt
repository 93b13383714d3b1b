/*
 * Declares three stored read-write values: a nullable sign-up consent result and two boolean
 * flags.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.api.model.consent.ConsentDialogResult

interface IValuesRepository {

    var consentSignUp: ConsentDialogResult?

    var loyaltyButtonClicked: Boolean

    var pblOnboardingShown: Boolean

}
