/*
 * Sets out the contract for a screen that edits a single demographic field, built on the moviper
 * VIPER interfaces. The view sends user intents out through its uiEvents stream and takes commands
 * for the save button, field errors and a status panel. The interactor checks a raw value against
 * the field and submits the update. The routing either returns to the actions list or opens a
 * reward success screen. Module supplies the interactor and routing instances.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.util.events.AnalyticsEvent
import java.util.Optional

interface CompleteProfileContract {

    interface Interactor : ViperRxInteractor {
        override fun attach()

        override fun detach(retainInstance: Boolean)

        /**
         * Returns the validation messages for a raw input value, checked against the rules carried
         * by the given field.
         */
        fun getFieldValidationErrors(
            value: String,
            dynamicField: DynamicField
        ): List<String>

        /**
         * Being a Single, it emits exactly once, either with an Optional that may hold the action
         * result or with an error.
         */
        fun updateSingleDemographic(
            dynamicField: DynamicField
        ): Single<Optional<ActionResult>>
    }

    @StabilityInferred(parameters = 1)
    class Module {
        /**
         * Sits in a companion object, so callers reach it as Module.interactor() and
         * Module.routing() without creating a Module.
         */
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                // Uses the interactor already held by the base module when it is non-null, and
                // otherwise builds a new CompleteProfileInteractor on each call.
                return interactor ?: CompleteProfileInteractor()
            }

            override fun routing(): Routing {
                return routing ?: CompleteProfileRouting()
            }
        }
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(attachment: ContextHolder)

        /**
         * The analytics screen value says which screen the user is going back from.
         */
        fun backToActions(previousScreen: AnalyticsEvent.ScreenEnum)

        override fun detach(retainInstance: Boolean)

        fun goToActionRewardSuccessScreen(
            actionTitle: String,
            actionReward: String,
            actionCardConfig: RowRewardCardConfig
        )

        override fun isContextAttached(): Boolean

        override fun getRelatedContext(): Activity?
    }

    interface View : ViperView {

        override fun getArgs(): Bundle?

        override fun getContext(): Context

        /**
         * A hot PublishSubject: a subscriber only gets events sent after it subscribes, and
         * earlier ones are dropped.
         */
        val uiEvents: PublishSubject<CompleteProfileEvent>

        fun disableSaveButton()

        fun dismissDialog()

        fun enableSaveButton()

        fun hideCardContainer()

        fun hideFieldValidationError()

        fun hideStatusUI()

        fun setDismissAsBackToActions()

        fun setDismissAsCancel()

        fun showCardContainer()

        fun showDynamicField(field: DynamicField)

        fun showFieldValidationError(errorMessage: String)

        fun showUpdatingError()

        fun showUpdatingLoading()

        fun showUpdatingLongLoading()

        fun showUpdatingSuccess(successMessage: String)
    }
}
