/*
 * Turns the data-sharing screen's UI events into interactor calls and view states. Attaching a
 * view starts three subscriptions on its event stream, split by event type: setup loads the
 * current sharing flag, a switch change sends the new value, and a stop event ends screen
 * tracking. Interactor work runs on the IO scheduler, and states reach the view on the main
 * thread.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DataSharingPresenter : BaseRxPresenter<DataSharingContract.View, DataSharingContract.Interactor, DataSharingContract.Routing>(),
        ViperPresenter<DataSharingContract.View> {
    override fun attachView(view: DataSharingContract.View?) {
        super.attachView(view)
        // Without a view, no subscriptions start.
        if (view != null) {
            createSetupEvent(view.uiEvents)
            createSwitchChangedEvent(view.uiEvents)
            createStopScreenTrackingEvent(view.uiEvents)
        }
    }

    override fun createInteractor() = DataSharingContract.Module.interactor()

    override fun createRouting() = DataSharingContract.Module.routing()

    private fun createStopScreenTrackingEvent(events: Observable<UiEvent>) = events
            .ofType(DataSharingEvent.StopTrackingEvent::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                interactor.stopScreenTracking()
            }

    private fun createSetupEvent(events: Observable<UiEvent>) = events
            .ofType(DataSharingEvent.SetupEvent::class.java)
            .flatMap {
                // Each setup event reads the flag off the main thread and pairs it with the
                // interactor's text, and screen tracking starts once for each state emitted.
                interactor.isSharingDataEnabled()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .map { DataSharingState.SwitchState(it, interactor.dataSharingText) }
            }
            .doOnNext { interactor.startScreenTracking() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { view?.setState(it) }

    /**
     * Each change yields ShowLoading, then either SuccessState or a FailState holding the opposite
     * of the request; for example, a failed switch-on gives FailState(err, false). Errors become
     * states, so later changes are still handled.
     */
    private fun createSwitchChangedEvent(events: Observable<UiEvent>) = events
            .ofType(DataSharingEvent.SwitchChangedEvent::class.java)
            .map { it.isEnabled }
            .doOnNext { interactor.logClickEvent(it) }
            .flatMap { checked ->
                interactor.sendData(checked)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .map { DataSharingState.SuccessState(it) as DataSharingState }
                        .startWith(DataSharingState.ShowLoading)
                        .onErrorReturn {
                            // on failure the switch goes back to its previous position
                            DataSharingState.FailState(it, !checked)
                        }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Tracking follows allowThirdPartyData in the guest returned by sendData, not the
                // value that was sent.
                if (it is DataSharingState.SuccessState)
                    if (it.guest.allowThirdPartyData) interactor.enableTracking()
                    else interactor.disableTracking()
            }
            .subscribeSafe { view?.setState(it) }
}
