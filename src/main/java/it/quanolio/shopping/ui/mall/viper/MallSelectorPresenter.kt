/*
 * Drives the mall selection screen. On attach it shows an info modal when no mall is selected yet,
 * then wires four subscriptions to the view's lifecycle and event streams. After creation the mall
 * list is fetched on the io scheduler and mapped to list items. A click on an unselected mall
 * shows a loading dialog, saves the choice through the interactor and dismisses through routing.
 * Errors show an error dialog and retry resubscribes, so later events are still handled; start and
 * stop events are logged on the io scheduler.
 */
package it.quanolio.shopping.ui.mall.viper

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class MallSelectorPresenter :
    BaseRxPresenter<MallSelectorContract.View, MallSelectorContract.Interactor, MallSelectorContract.Routing>(), com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter<MallSelectorContract.View> {

    override fun attachView(view: MallSelectorContract.View?) {
        super.attachView(view)
        // The info modal appears only while the interactor reports that no mall has been selected.
        view?.showInfoModal(!interactor.hasSelectedMall())
        view?.let {
            // Each disposable goes to addSubscription, so the base presenter holds it instead of
            // this method.
            listOf(
                loadMallList(it.lifecycleEvents),
                itemClick(it.viewEvents),
                logStartView(it.lifecycleEvents),
                logStopView(it.lifecycleEvents)
            ).forEach { item -> addSubscription(item) }
        }
    }

    override fun createInteractor() = MallSelectorContract.Module.interactor()

    override fun createRouting() = MallSelectorContract.Module.routing()

    private fun itemClick(events: Observable<MallSelectorViewEvents>): Disposable =
        events.ofType(MallSelectorViewEvents.MallItemClicked::class.java)
            // Clicking the mall that is already selected just closes the screen and ends the stream
            .takeWhile {
                val alreadySeleceted = interactor.isMallSelected(it.mallId)
                if (alreadySeleceted) routing.dismiss()
                !alreadySeleceted
            }
            .doOnNext {
                view?.showLoadingDialog()
                interactor.logMallSelected()
            }
            .flatMapCompletable {
                // Selection runs on the io scheduler and comes back to the main thread before
                // dismiss touches the activity.
                interactor.selectMall(it.mallId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        routing.dismiss()
                    }
            }
            .doOnError {
                view?.showErrorDialog(it.getNetworkError().message)
            }
            .doOnTerminate {
                // doOnTerminate fires on both error and completion, so the loading dialog is
                // hidden on either outcome.
                view?.hideLoadingDialog()
            }
            .retry()
            .subscribe()

    private fun loadMallList(events: Observable<ViewLifecycleEvent>): Disposable =
        events.ofType(ViewLifecycleEvent.AfterOnCreate::class.java)
            .doOnNext { view?.showLoadingDialog() }
            .flatMapSingle { interactor.malls.subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { list -> list.map { MallSelectorItem(it.name, it.id) } }
            .doOnError {
                // The dialog must be hidden here because an error skips the subscribe callback
                // below for that attempt, and retry then resubscribes to the lifecycle stream.
                view?.hideLoadingDialog()
                view?.showErrorDialog(it.getNetworkError().message)
            }
            .retry()
            .subscribeSafe { list ->
                view?.hideLoadingDialog()
                view?.showMallList(list)
            }

    private fun logStartView(
        events: Observable<ViewLifecycleEvent>,
    ): Disposable =
        events.ofType(ViewLifecycleEvent.AfterOnStart::class.java)
            .observeOn(Schedulers.io())
            .subscribeSafe {
                interactor.logStartView()
            }

    private fun logStopView(
        events: Observable<ViewLifecycleEvent>,
    ): Disposable =
        events.ofType(ViewLifecycleEvent.BeforeOnStop::class.java)
            .observeOn(Schedulers.io())
            .subscribeSafe {
                interactor.logStopView()
            }
}
