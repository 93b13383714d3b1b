/*
 * Keeps a few user flags and the sign-up consent result in the storage manager, each under a fixed
 * key. The consent result is stored as an object, and the two booleans go through
 * BooleanValueDelegate.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.api.model.consent.ConsentDialogResult
import it.quanolio.shopping.manager.storage.IStorageManager

class ValuesRepository(
    val storageManager: IStorageManager,
) : IValuesRepository {

    /**
     * Each get reads from storage again, so no copy is kept in memory. A null assignment is passed
     * straight to saveObject.
     */
    override var consentSignUp: ConsentDialogResult?
        get() = storageManager.getObject(CONSENT_SIGN_UP_KEY, ConsentDialogResult::class.java)
        set(value) = storageManager.saveObject(CONSENT_SIGN_UP_KEY, value)

    override var loyaltyButtonClicked: Boolean by BooleanValueDelegate(storageManager, LOYALTY_BUTTON_CLICKED_KEY)

    override var pblOnboardingShown: Boolean by BooleanValueDelegate(storageManager, PBL_ONBOARDING_SHOWN_KEY)

    companion object {
        private const val CONSENT_SIGN_UP_KEY = "consent_sign_up_key"
        private const val LOYALTY_BUTTON_CLICKED_KEY = "loyalty_button_clicked_key"
        private const val PBL_ONBOARDING_SHOWN_KEY = "pbl_onboarding_shown_key"
    }
}
