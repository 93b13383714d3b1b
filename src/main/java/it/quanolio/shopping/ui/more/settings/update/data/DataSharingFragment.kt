/*
 * Renders the data sharing screen as a passive view: it pushes user and lifecycle events into one
 * subject and draws whatever state it is handed. On view creation it configures the toolbar, emits
 * a setup event and forwards each switch click as the switch's new checked value. setState maps
 * each state to the switch position, the loading dialog, the description text and toasts, and puts
 * the switch back on failure. A stop event goes out when the view is destroyed.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.ui.IQuanolioToastActivity
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import timber.log.Timber
import com.jakewharton.rxbinding3.view.clicks

class DataSharingFragment : ViperAiPassiveFragment<DataSharingContract.View>(), DataSharingContract.View {

    /**
     * PublishSubject does not replay, so only subscribers attached before onViewCreated see the
     * SetupEvent.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Built on first use and not cancelable, so only hideLoading closes it.
     */
    private val alertDialog: AlertDialog by lazy { createLoadingDialog() }

    /**
     * Looked up lazily through requireView, so it must not be touched before the view exists,
     * which would throw.
     */
    private val toggle: SwitchCompat by lazy {
        requireView().findViewById<SwitchCompat>(R.id.consentToggleView)
    }

    private fun createLoadingDialog() : AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.updating)
            .setCancelable(false)
            .setView(ProgressBar(context))
            .create()
    }

    /**
     * jumpDrawablesToCurrentState skips the thumb animation so a state set from code shows at
     * once.
     */
    private fun setSwitchState(newState: Boolean) {
        toggle.isChecked = newState
        toggle.jumpDrawablesToCurrentState()
    }

    /**
     * The hard cast throws if the host activity is not a CenteredTopBarOwner.
     */
    private fun setupToolbar() {
        (activity as CenteredTopBarOwner).configTopbar(
            StatusbarConfig.noOverrides,
            ToolbarConfig.Builder()
                .setTitle(getString(R.string.third_party_data_section_title))
                .setBackButtonType(BackButtonType.DefaultBackButton {
                    activity?.onBackPressed()
                })
                .build()
        )
    }

    private fun hideLoading() {
        alertDialog.dismiss()
    }

    private fun showLoading() {
        alertDialog.show()
    }

    private fun showToast(dataProducer: () -> QuanolioToastData) {
        (activity as? IQuanolioToastActivity)?.quanolioToastManager?.show(dataProducer())
    }

    private fun showUpdateErrorToast(message: String?): QuanolioToastData {
        return QuanolioToastData.ToastDataBuilder()
            .setMessage(message)
            .setIcon(R.drawable.ic_warning_red_24dp)
            .setLeftBackgroundColor(R.color.quanolioToastRed)
            .build()
    }

    private fun showUpdateSuccessToast(message: String): QuanolioToastData {
        return QuanolioToastData.ToastDataBuilder()
            .setMessage(message)
            .setIcon(R.drawable.ic_check_black_24dp)
            .setLeftBackgroundColor(R.color.quanolioToastGreen)
            .build()
    }

    override fun getLayoutId(): Int = R.layout.data_sharing_fragment


    override fun createPresenter(): ViperPresenter<DataSharingContract.View> = DataSharingPresenter()


    override fun injectViews(view: View) {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        uiEvents.onNext(DataSharingEvent.SetupEvent)

        // A click on the switch flips it before click listeners run, so isChecked here is the
        // value the user asked for; for example, turning it from off to on emits
        // SwitchChangedEvent(true).
        toggle.clicks()
            .map { toggle.isChecked }
            .map { DataSharingEvent.SwitchChangedEvent(it) }
            .subscribe(uiEvents)
    }

    override fun onDestroyView() {
        // Emitted on every view destruction, including configuration changes, not only when the
        // user leaves the screen.
        uiEvents.onNext(DataSharingEvent.StopTrackingEvent)
        super.onDestroyView()
    }

    override fun setState(state: DataSharingState) {
        when (state) {
            is DataSharingState.SwitchState -> {
                setSwitchState(state.isEnabled)
                hideLoading()
                view?.findViewById<TextView>(R.id.consentToggleDescription)?.let {
                    // A blank switchText falls back to the bundled description string.
                    if (state.switchText.isBlank()) {
                        it.setText(R.string.third_party_data_description)
                    } else {
                        it.text = state.switchText
                    }
                }
            }

            is DataSharingState.FailState -> {
                Timber.e(state.err)
                hideLoading()
                // The toast data is only built when the activity implements IQuanolioToastActivity
                // and has a toast manager.
                showToast {
                    showUpdateErrorToast(state.err.getNetworkError().message)
                }
                // The click already flipped the switch, so it is put back to the value it had
                // before the failed update.
                setSwitchState(state.originalSwitchState)
            }

            is DataSharingState.SuccessState -> {
                // The switch follows the value in the returned guest rather than the one the user
                // clicked.
                setSwitchState(state.guest.allowThirdPartyData)
                hideLoading()
                showToast {
                    showUpdateSuccessToast(getString(R.string.noteSent))
                }
            }

            DataSharingState.ShowLoading -> {
                showLoading()
            }

            DataSharingState.HideLoading -> {
                hideLoading()
            }
        }
    }
}
