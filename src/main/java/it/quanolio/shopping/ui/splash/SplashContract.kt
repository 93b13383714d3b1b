/*
 * Defines the splash module's contract between presenter, view, interactor and routing. Module
 * hands out the interactor and routing, falling back to the default splash implementations. The
 * presenter reads launch data and user events from View and pushes dialogs and configuration into
 * it. It uses Interactor for guest, session, demographics and organization work, where the
 * Completable and Single methods are asynchronous and the rest return at once. It uses Routing to
 * pick the next screen.
 */
package it.quanolio.shopping.ui.splash

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.annotation.NonNull

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView

interface SplashContract {
    class Module {
        /**
         * Both methods return the instance held by BaseModule when one is set; otherwise each call
         * creates a fresh default instance.
         */
        companion object : BaseModule<SplashContract.Interactor, SplashContract.Routing>() {
            override fun interactor(): Interactor = interactor ?: SplashInteractor()
            override fun routing(): Routing = routing ?: SplashRouting()
        }
    }

    interface View : ViperView {
        /**
         * Merged stream of user and lifecycle events; in SplashActivity it carries SplashEvent
         * values.
         */
        val uiEvents: io.reactivex.Observable<UiEvent>

        fun setIdle(idle: Boolean)

        /**
         * @return a [View.AppStartData] containing info about the intent that started this application
         */
        fun getAppStartData(): AppStartData

        /**
         * Callers may rely on a non-null context.
         */
        @NonNull
        override fun getContext(): Context

        override fun getArgs(): Bundle?

        fun handleLogoutCompleted()

        /**
         * The implementation emits SplashEvent.RetryButtonClicked when the user presses the
         * button.
         */
        fun showRetryDialog(errorTitle: String, errorMessage: String)

        /**
         * The implementation emits SplashEvent.UpdateButtonClicked when the user presses the
         * button.
         */
        fun showUpdateDialog(errorTitle: String, errorMessage: String)

        fun setSplashScreenConfig(splashScreenConfig: SplashScreenConfig)

        /**
         * @param intentBundle Bundle that is obtained from the intent passed to launch the {@link it.quanolio.shopping.ui.splash.SplashActivity}
         * @param deeplinkUri Uri representing content obtained from a deeplink or null if the application was not started from one
         * @param quanolioPushData push data representing content obtained from a push notification or null if the application was not started from one
         */
        data class AppStartData(
            val intentBundle: Bundle?,
            val deeplinkUri: Uri?,
            val quanolioPushData: QuanolioPushData?
        )

    }

    interface Interactor : ViperRxInteractor {

        override fun detach(keepCache: Boolean)

        override fun attach()

        fun refreshDynamicDemographics(): Completable

        fun refreshGuest(): Single<Guest>

        fun isFacebookProfileLoggedIn(): Boolean

        fun logOutFacebook()

        fun hasGuest(): Boolean

        fun updateGuest(guest: Guest)

        fun createAnonymousGuest(): Single<Guest>

        fun isLoggedIn(): Boolean

        /**
         * Reports its outcome through callbacks rather than an Rx type.
         */
        fun logout(onLogout: () -> Unit, onError: () -> Unit)

        fun shouldUpgradeProfile(): Boolean

        /**
         * Emits true when some required demographics are still missing.
         */
        fun hasUnsetRequiredDemographics(): Single<Boolean>

        fun getMallGroupStrategy(): MallGroupStrategy

        fun refreshOrganization(): Completable

        fun expireCaches()

        fun trackAppStarted()

        fun getSplashScreenConfig(): SplashScreenConfig
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)

        override fun detach(keepCache: Boolean)


        fun goToUpgradeProfile()

        fun goToMallSelector()

        fun goToDynamicDemographics()

        override fun isContextAttached(): Boolean

        /**
         * The two overloads match the deeplinkUri and quanolioPushData sources in AppStartData.
         */
        fun setDeeplinkDestination(uri: Uri)

        fun setDeeplinkDestination(pushData: QuanolioPushData)

        fun redirectBasedOnFirstUse()

        fun goToPlayStore()
    }
}
