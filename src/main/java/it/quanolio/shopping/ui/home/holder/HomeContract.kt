/*
 * Defines the home screen contract: the view exposes a stream of UI events plus methods that show
 * or hide header sections, the interactor answers two yes/no questions, and the routing runs a
 * first-login action. The module hands out a preset interactor or routing when the base module
 * holds one, otherwise a new default instance.
 */
package it.quanolio.shopping.ui.home.holder

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import android.app.Activity
import io.reactivex.Observable
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

interface HomeContract {
    interface View : ViperView {
        val uiEvents: Observable<UiEvent>
        fun hideProfileInfo()
        fun showMallInfo()
        fun showProfileInfo()
        fun showHeader()
    }

    interface Interactor : ViperRxInteractor {
        val isNewLoyaltyEnabled: Boolean
        val isUserLoggedIn: Boolean
    }

    interface Routing : ViperRxRouting<Activity> {
        fun attemptFirstLoginAction()
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                return interactor ?: HomeInteractor()
            }

            override fun routing(): Routing {
                return routing ?: HomeRouting()
            }
        }
    }
}
