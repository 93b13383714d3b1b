/*
 * Declares the contract for the parking module. The View reports lifecycle and dialog clicks as
 * Observable<Int> streams and accepts dialog and loading commands. The Interactor covers the
 * parking token, web view URL, consent storage, logging and a home cache clear. The Routing closes
 * the activity or reloads the web view fragment. Module's companion supplies the interactor and
 * routing instances.
 */
package it.quanolio.shopping.ui.more.parking

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.ui.base.BaseModule

interface RolletParkingContract {

    /* region module specs */
    class Module {

        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule when it is non-null; otherwise a
             * new RolletParkingInteractor is built on each call. routing() follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: RolletParkingInteractor()
            override fun routing(): Routing = routing ?: RolletParkingRouting()
        }
    }
    /* endregion */

    /* region view specs */
    interface View : ViperView {
        override fun getContext(): Context
        override fun getArgs(): Bundle
        /**
         * These streams carry only a signal value; RolletParkingActivity emits 1 on each event.
         */
        val onCreate: Observable<Int>
        val onStart: Observable<Int>
        val onStop: Observable<Int>

        fun showConsentDialog()
        fun closeConsentDialog()
        val consentAgreementClicked: Observable<Int>
        val consentRefusalClicked: Observable<Int>

        fun showErrorDialog(message: String)
        fun closeErrorDialog()
        val errorDialogRetryButtonClicked: Observable<Int>
        val errorDialogCloseButtonClicked: Observable<Int>

        fun showLoading()
        fun hideLoading()
    }
    /* endregion */

    /* region interactor */
    interface Interactor : ViperRxInteractor {

        override fun attach()
        override fun detach(isFinishing: Boolean)

        /**
         * The token arrives asynchronously through a Single, while getWebViewUrl turns a token
         * into a String synchronously.
         */
        fun getParkingToken(): Single<ParkingToken>
        fun getWebViewUrl(token: ParkingToken): String

        fun logViewStarted()
        fun logViewStopped()
        fun logConsentAccepted()
        fun logConsentDeclined()
        fun clearHomeTabCaches()

        /**
         * The local consent checks and updates are synchronous. sendConsent is asynchronous and
         * yields a ParkingToken.
         */
        fun hasParkingConsent(): Boolean
        fun saveParkingConsent()
        fun clearParkingConsent()
        fun shouldShowConsentDialog(): Boolean
        fun sendConsent(): Single<ParkingToken>
    }
    /* endregion */

    /* region routing */
    interface Routing : ViperRxRouting<Activity> {
        override fun attach(host: ContextHolder)
        override fun detach(isFinishing: Boolean)

        /**
         * The return type is nullable, so callers must handle a missing Activity.
         */
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
        fun closeActivity()
        fun reloadWebViewFragment(url: String)
    }
    /* endregion */
}
