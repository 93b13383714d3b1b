package it.quanolio.shopping.ui.more.parking

import K2.BaseInteractor
import O2.BaseRouting
import P2.BaseView
import P2.ViewHost

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.n_2
import io.reactivex.w_2

import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.ui.base.BaseModule

interface RolletParkingContract {

    /* region module specs */
    class Module {

        companion object : BaseModule<Interactor, Routing>() {
            /**
             * An instance from getInteractor() is used if there is one. Otherwise each call
             * creates a new default, and routing() works the same way.
             */
            override fun interactor(): Interactor = getInteractor() ?: RolletParkingInteractor()
            override fun routing(): Routing = getRouting() ?: RolletParkingRouting()
        }
    }
    /* endregion */

    /* region view specs */
    interface View : BaseView {
        /**
         * Context is redeclared as non-null for this view.
         */
        override val context: Context
        val args: Bundle
        /**
         * Lifecycle and button events reach the presenter as Int streams. Only the fact that an
         * event happened matters.
         */
        val onCreate: n_2<Int>
        val onStart: n_2<Int>
        val onStop: n_2<Int>

        fun showConsentDialog()
        fun closeConsentDialog()
        val consentAgreementClicked: n_2<Int>
        val consentRefusalClicked: n_2<Int>

        fun showErrorDialog(message: String)
        fun closeErrorDialog()
        val errorDialogRetryButtonClicked: n_2<Int>
        val errorDialogCloseButtonClicked: n_2<Int>

        fun showLoading()
        fun hideLoading()
    }
    /* endregion */

    /* region interactor */
    interface Interactor : BaseInteractor {

        override fun attach()
        override fun detach(isFinishing: Boolean)

        val parkingToken: w_2<ParkingToken>
        fun getWebViewUrl(token: ParkingToken): String

        fun logViewStarted()
        fun logViewStopped()
        fun logConsentAccepted()
        fun logConsentDeclined()
        fun clearHomeTabCaches()

        fun hasParkingConsent(): Boolean
        fun saveParkingConsent()
        fun clearParkingConsent()
        fun shouldShowConsentDialog(): Boolean
        fun sendConsent(): w_2<ParkingToken>
    }
    /* endregion */

    /* region routing */
    interface Routing : BaseRouting<Activity> {
        override fun attach(host: ViewHost)
        override fun detach(isFinishing: Boolean)

        /**
         * This is nullable because routing may have no attached host. isContextAttached() reports
         * whether one is present.
         */
        val relatedContext: Context?
        fun isContextAttached(): Boolean
        fun closeActivity()
        fun reloadWebViewFragment(url: String)
    }
    /* endregion */
}
