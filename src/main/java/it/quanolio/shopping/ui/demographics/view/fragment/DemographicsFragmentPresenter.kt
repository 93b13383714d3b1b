/*
 * Turns the demographics fragment's UI event stream into work. Field-key requests fetch dynamic
 * demographics from a lazily resolved repository on the io scheduler and send the matching entry
 * to the view on the main thread. Start and stop tracking events are passed to the interactor.
 * attachView builds one subscription per event type and registers each through addSubscription, so
 * they are bound to the attached view.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.ui.common.event.UiEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import timber.log.Timber
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.mp.KoinPlatformTools
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class DemographicsFragmentPresenter :
    BaseRxPresenter<DemographicsFragmentContract.View, DemographicsFragmentContract.Interactor, DemographicsFragmentContract.Routing>(),
    ViperPresenter<DemographicsFragmentContract.View>,
    KoinComponent {
    /**
     * The repository is resolved on first access, not at construction, so no Koin lookup happens
     * until a field-key event arrives.
     */
    private val demographicsRepo: IDemographicsRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolves from the component's own scope if it has one, otherwise from the root scope
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<IDemographicsRepository>(IDemographicsRepository::class, null, null)
    }

    /**
     * Each GetDataByFieldKey event triggers a fresh repository fetch, and the list is searched for
     * the first element whose key equals the event's key. flatMapSingle runs fetches concurrently,
     * so replies reach the view in completion order, not event order.
     */
    private fun createGetDataByKeyDisposable(events: Observable<UiEvent>?): Disposable? {
        return events
            ?.ofType(DemographicsFragmentEvent.GetDataByFieldKey::class.java)
            ?.flatMapSingle { key ->
                demographicsRepo
                    .getDynamicDemographics()
                    .subscribeOn(Schedulers.io())
                    .map { it.firstOrNull { el -> el.key == key.key } }
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { view?.setData(it) },
                { Timber.e(it) }
            )
    }

    /**
     * observeOn moves each interactor call onto the io scheduler after the event is emitted.
     */
    private fun createStartScreenTrackingDisposable(events: Observable<UiEvent>?): Disposable? {
        return events
            ?.ofType(DemographicsFragmentEvent.StartScreenTrackingEvent::class.java)
            ?.observeOn(Schedulers.io())
            ?.subscribe(
                { interactor.logScreenViewStartEvent(it.key) },
                { Timber.e(it) }
            )
    }

    /**
     * This uses subscribeOn, so only the act of subscribing happens on io; the interactor call
     * runs on whichever thread emits the event.
     */
    private fun createStopScreenTrackingDisposable(events: Observable<UiEvent>?): Disposable? {
        return events
            ?.ofType(DemographicsFragmentEvent.StopScreenTrackingEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { interactor.logScreenViewStopEvent(it.key) },
                { Timber.e(it) }
            )
    }

    /**
     * uiEvents is read once per event type, giving each its own subscription; a null view
     * yields null subscriptions.
     */
    override fun attachView(view: DemographicsFragmentContract.View?) {
        super.attachView(view)
        addSubscription(createGetDataByKeyDisposable(view?.uiEvents))
        addSubscription(createStopScreenTrackingDisposable(view?.uiEvents))
        addSubscription(createStartScreenTrackingDisposable(view?.uiEvents))
    }

    override fun createInteractor() = DemographicsFragmentContract.Module.interactor()

    override fun createRouting() = DemographicsFragmentContract.Module.routing()
}
