/*
 * Gives the profile settings presenter its data and side effects. It reads the stored guest and
 * the dynamic demographic fields, checks input locally, sends email and demographic updates, and
 * records analytics. Local validation runs synchronously and returns a list of messages. Loading
 * and sending are returned as Single values for the caller to run. Every dependency comes from
 * Koin and is resolved lazily on first use.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import android.util.Patterns
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileSettingsInteractor : BaseRxInteractor(), ProfileSettingsContract.Interactor, KoinComponent {

    /**
     * by inject resolves on first read, so Koin must be started before any of these properties is
     * used.
     */
    private val demographicsRepository by inject<IDemographicsRepository>()

    private val guestRepo by inject<IGuestRepository>()

    private val api by inject<IQuanolioApi>()

    private val aggregateTracker by inject<IAggregateTracker>()

    private val appStrategies by inject<AppStrategiesFactory>()

    /**
     * Falls back to an empty string when no guest is stored or the stored guest has no email.
     */
    override val currentEmail: String get() = guestRepo.getLocalGuest()?.email.orEmpty()

    override val demographicFields: Single<List<DynamicField>> get() {
        return demographicsRepository.getDynamicDemographics()
    }

    override fun getFieldLocalErrors(inputChange: ProfileUiEvent.ValueChange, field: DynamicField?): List<String> {

        // An empty list means the input passed; each failing rule adds its own message, so several
        // can come back at once.
        val errorList = mutableListOf<String>()

        val context = QuanolioApplication.getAppContext()

        when (inputChange) {
            is ProfileUiEvent.ValueChange.Demographics -> {

                // With a null field or null validation, a demographic value passes with no errors.
                field?.validation?.forEach { rule ->
                    if (!rule.validate(inputChange.value)) errorList.add(rule.getErrorMessage(context))
                }
            }
            is ProfileUiEvent.ValueChange.Email -> {

                // Checks against the platform email pattern; an empty string or a value with no @
                // fails and adds invalid_email.
                if (!Patterns.EMAIL_ADDRESS.matcher(inputChange.value).matches()) {
                    errorList.add(context.getString(R.string.invalid_email))
                }

            }
        }

        return errorList
    }

    /**
     * The email field is hidden when a custom "change email" action is configured
     */
    override fun shouldHideEmailField(): Boolean {
        return appStrategies.profileSettings.customChangeEmail != null
    }

    override fun saveUpdatedGuest(updatedGuest: Guest) {
        // Stores the guest locally only; nothing is sent to the server here.
        guestRepo.setLocalGuest(updatedGuest)
    }

    override fun refreshGuest(): Single<Guest> {
        return guestRepo.refreshGuest()
    }

    override fun updateEmail(updatedEmail: String): Single<Guest> {
        // Sends a single property named email, so other guest properties are left out of the
        // request.
        return api.updateGuestProperties(mapOf("email" to updatedEmail))
    }

    override fun updateDemographics(updatedInputs: Map<String, String?>): Single<List<DynamicField>> {
        return demographicsRepository.sendDemographics(updatedInputs)
    }

    override fun logSavedProfile(updatedInputs: Map<String, String>, email: String?) {

        // The keys are copied into a mutable list so email can be appended; keys age and city plus
        // an email log as "age,city,email".
        val changedFields = mutableListOf(*updatedInputs.keys.toTypedArray())

        // Any non-null email, even an empty one, is logged as changed.
        email?.let {
            changedFields.add("email")
        }

        Events.savedProfile(changedFields.joinToString(separator = ","))
    }

    override fun logGuestUpdated() {
        aggregateTracker.guestUpdated()
    }

    override fun logViewStarted(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    override fun logViewStopped(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }


}
