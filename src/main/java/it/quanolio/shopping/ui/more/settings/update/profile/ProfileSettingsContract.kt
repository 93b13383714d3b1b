/*
 * Defines the contract of the profile settings screen: what the view exposes and displays, the
 * routing it needs, and an interactor that loads demographic fields, checks and saves changes and
 * the email, and logs analytics. The Module companion supplies the interactor and routing
 * implementations.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.more.settings.update.UpdateView
import it.quanolio.shopping.util.events.AnalyticsEvent

interface ProfileSettingsContract {
    interface View : UpdateView {
        override fun getContext(): Context
        override fun getArgs(): Bundle
        fun getUiEvents(): Observable<UiEvent>
        fun getScreen(): AnalyticsEvent.ScreenEnum
        /**
         * Started and stopped signals are PublishSubjects, so they reach only subscribers present
         * when they are emitted.
         */
        fun getViewStarted(): PublishSubject<Int>
        fun getViewStopped(): PublishSubject<Int>
        fun displayDynamicFields(fields: List<DynamicField>)
        fun showDemographicError(fieldKey: String, errorMessage: String)
        fun hideDemographicError(fieldKey: String)
        fun showEmailError(errorMessage: String)
        fun hideEmailError()
        fun hideEmailField()
        fun setCurrentEmail(email: String?)
    }

    interface Routing : BackHandlingRouting<Activity> {
        override fun getRelatedContext(): Activity?
    }

    interface Interactor : ViperRxInteractor {
        fun logViewStarted(screen: AnalyticsEvent.ScreenEnum)
        fun logViewStopped(screen: AnalyticsEvent.ScreenEnum)
        fun refreshGuest(): Single<Guest>
        val demographicFields: Single<List<DynamicField>>
        /**
         * Returns the local error messages for one value change; the field argument defaults to
         * null, so callers may omit it.
         */
        fun getFieldLocalErrors(change: ProfileUiEvent.ValueChange, field: DynamicField? = null): List<String>
        /**
         * Takes field keys mapped to possibly null new values and emits the resulting field list.
         */
        fun updateDemographics(updatedFields: Map<String, String?>): Single<List<DynamicField>>
        val currentEmail: String?
        fun updateEmail(newEmail: String): Single<Guest>
        fun shouldHideEmailField(): Boolean
        fun logGuestUpdated()
        fun logSavedProfile(changes: Map<String, String>, email: String?)
        fun saveUpdatedGuest(user: Guest)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule when it is set, otherwise a new
             * ProfileSettingsInteractor on each call; routing on the next line follows the same
             * rule.
             */
            override fun interactor(): Interactor = interactor ?: ProfileSettingsInteractor()
            override fun routing(): Routing = routing ?: ProfileSettingsRouting()
        }
    }
}
