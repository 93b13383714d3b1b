/*
 * Passive view for the parking screen. It forwards lifecycle events and dialog button clicks to
 * RolletParkingPresenter as signals on PublishSubjects. The presenter answers through commands
 * that show or close a consent dialog, an error dialog and a loading overlay. onCreate emits only
 * after the top bar is configured. Each close method needs its show method to have run first,
 * because the dialogs are lateinit fields.
 */
package it.quanolio.shopping.ui.more.parking

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.app.Dialog
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.TopBarConfig
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.more.parking.RolletParkingContract.View
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar

class RolletParkingActivity : ViperAiPassiveActivity<View>(), View {

    /* region view specifications */
    override val onCreate: PublishSubject<Int> = PublishSubject.create()
    /**
     * Every subject emits the constant 1; only the arrival of an event matters, not its value.
     */
    override val onStart: PublishSubject<Int> = PublishSubject.create()
    override val onStop: PublishSubject<Int> = PublishSubject.create()

    override fun getLayoutId(): Int = R.layout.activity_rollet_parking
    /**
     * Left empty because views are fetched with findViewById and a lazy delegate.
     */
    override fun injectViews() {}
    override fun createPresenter(): ViperPresenter<View> = RolletParkingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TopBarConfig.configTopBar(
            findViewById<TopBar>(R.id.parking_top_bar),
            this,
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig.Builder().hideToolbar().build()
        )

        onCreate.onNext(1)
    }

    /**
     * The event is emitted before calling super here and in onStop, so subscribers react before
     * the base class handles the lifecycle step.
     */
    override fun onStart() {
        onStart.onNext(1)
        super.onStart()
    }

    override fun onStop() {
        onStop.onNext(1)
        super.onStop()
    }
    /* endregion */

    /* region view actions */
    private lateinit var consentDialog: AlertDialog
    private lateinit var errorDialog: AlertDialog

    override val consentAgreementClicked: PublishSubject<Int> = PublishSubject.create()
    override val consentRefusalClicked: PublishSubject<Int> = PublishSubject.create()
    override val errorDialogRetryButtonClicked: PublishSubject<Int> = PublishSubject.create()
    override val errorDialogCloseButtonClicked: PublishSubject<Int> = PublishSubject.create()

    /**
     * The buttons are built with null listeners and wired after show(), because getButton returns
     * them only once the dialog exists. Listeners set directly on a Button replace the dialog's
     * own handler, so a click does not dismiss it. setCancelable(false) also blocks back-press and
     * outside-tap dismissal, so the dialog stays until closeConsentDialog.
     */
    override fun showConsentDialog() {
        consentDialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.parking_store_consent_title))
            .setMessage(getString(R.string.parking_store_consent_body))
            .setPositiveButton(getString(R.string.parking_store_consent_confirm), null)
            .setNegativeButton(getString(R.string.parking_store_consent_reject), null)
            .setCancelable(false)
            .show()
        consentDialog.getButton(Dialog.BUTTON_POSITIVE)!!.setOnClickListener { consentAgreementClicked.onNext(1) }
        consentDialog.getButton(Dialog.BUTTON_NEGATIVE)!!.setOnClickListener { consentRefusalClicked.onNext(1) }
    }

    /**
     * Throws UninitializedPropertyAccessException if showConsentDialog never ran. After repeated
     * shows, only the most recent dialog is cancelled.
     */
    override fun closeConsentDialog() {
        consentDialog.cancel()
    }

    /**
     * Same wiring as the consent dialog. OK feeds the close stream, the neutral button feeds
     * retry, and neither click dismisses the dialog by itself.
     */
    override fun showErrorDialog(message: String) {
        errorDialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok), null)
            .setNeutralButton(context.getString(R.string.retry), null)
            .setCancelable(false)
            .show()
        errorDialog.getButton(Dialog.BUTTON_POSITIVE)!!.setOnClickListener { errorDialogCloseButtonClicked.onNext(1) }
        errorDialog.getButton(Dialog.BUTTON_NEUTRAL)!!.setOnClickListener { errorDialogRetryButtonClicked.onNext(1) }
    }

    override fun closeErrorDialog() {
        errorDialog.cancel()
    }
    /* endregion */

    /* region view setup */
    private val parkingPb: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.parking_pb_rl) }

    override fun showLoading() {
        parkingPb.show()
    }

    override fun hideLoading() {
        parkingPb.gone()
    }

    /* endregion */
}
