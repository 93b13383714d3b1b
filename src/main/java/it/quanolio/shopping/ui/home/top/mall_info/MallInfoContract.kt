/*
 * Declares the Moviper VIPER contract for the mall info screen. The Interactor answers data
 * queries: login, parking, weekday and messaging contacts synchronously, and opening hours and
 * visit-us cards as RxJava Singles. The Routing opens the parking, visit-us and WhatsApp
 * destinations. The View toggles buttons, takes a MallInfoState, opens sign-in and emits user
 * actions through uiEvents. Module's companion supplies the interactor and routing instances.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.organization.MessagingContact
import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView

interface MallInfoContract {

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(finishing: Boolean)
        fun shouldRequireLogin(): Boolean
        fun hasParking(): Boolean
        fun logParkingButtonClicked()
        fun shouldDisplayParkingButton(): Boolean
        /**
         * In MallInfoInteractor this is Calendar's DAY_OF_WEEK, so 1 means Sunday and 7 means
         * Saturday.
         */
        fun getToday(): Int
        /**
         * Null, not empty, when the organization or its messaging list is absent, so callers must
         * handle both cases.
         */
        fun getMessagingContacts(): List<MessagingContact>?

        fun getOpeningHours(): Single<List<OpeningHoursModel>>
        fun getVisitUsCardConfigs(): Single<List<CardConfig>>
    }

    @StabilityInferred(parameters = 1)
    class Module {

        companion object: BaseModule<Interactor,
                Routing>(){

            override fun interactor(): Interactor {
                // Uses whatever instance the base module's getter yields and builds a fresh
                // MallInfoInteractor only when that is null; routing() below follows the same
                // rule.
                return getInteractor() ?: MallInfoInteractor()
            }

            override fun routing(): Routing {
                return getRouting() ?: MallInfoRouting()
            }
        }
    }

    interface Routing: ViperRxRouting<Activity>{
        override fun attach(view: ContextHolder)
        override fun detach(finishing: Boolean)
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
        fun goToParking()
        fun goToVisitUs(cards: List<CardConfig>)

        /**
         * Takes a single URL string, unlike the View's bottom sheet, which receives the whole
         * contact list.
         */
        fun goToWhatsapp(url: String)
    }

    interface View: ViperView{

        override fun getArgs(): Bundle?

        fun showParkingButton()
        fun hideParkingButton()
        fun goToSignIn()
        fun showWhatsappButton()
        fun showWhatsappBottomSheet(contacts: List<MessagingContact>)
        fun showVisitUsButton()
        fun hideVisitUsButton()
        fun showOpeningHoursButton()
        fun hideOpeningHoursButton()
        fun setState(state: MallInfoState)
        val uiEvents: Observable<UiEvent>
        fun showGoToSignIn()
        override fun getContext(): Context
    }
}
