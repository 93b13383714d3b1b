package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.base.presenter.a_2
import concurrency.BackgroundSchedulers
import io.reactivex.Observable
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.ui.common.event.UiEvent
import koin.KoinAware
import koin.ScopeOwner
import logging.Logger2
import mvp.ViewPresenter
import platform.KoinGlobal
import subscriptions.Subscription
import uithread.TaskExecutors

class DemographicsFragmentPresenter :
    a_2<DemographicsFragmentContract.View, DemographicsFragmentContract.Interactor, DemographicsFragmentContract.Routing>(),
    ViewPresenter<DemographicsFragmentContract.View>,
    KoinAware {
    /**
     * Resolved on first access, not at construction, so Koin is only consulted once a key request
     * arrives.
     */
    private val demographicsRepo: IDemographicsRepository by lazy(KoinGlobal.instance.defaultLazyMode()) {
        // Resolves from the component's own scope if it has one, otherwise from the root scope
        val component: KoinAware = this
        (if (component is ScopeOwner) component.scope() else component.getKoin().scopeRegistry().rootScope())
            .resolve(IDemographicsRepository::class, null, null) as IDemographicsRepository
    }

    /**
     * Returns null when there is no event stream. Each key event starts its own fetch, and
     * flatMapSingle does not wait for earlier ones, so results may reach the view out of key
     * order.
     */
    private fun createGetDataByKeyDisposable(events: Observable<UiEvent>?): Subscription? {
        return events
            ?.ofType(DemographicsFragmentEvent.GetDataByFieldKey::class.java)
            ?.flatMapSingle { key ->
                demographicsRepo
                    .getDynamicDemographics()
                    .C(BackgroundSchedulers.io())
                    .u { it.firstOrNull { el -> el.key == key.key } }
            }
            ?.observeOn(TaskExecutors.mainThread())
            ?.subscribe(
                { view?.setData(it) },
                { Logger2.instance.error(it) }
            )
    }

    /**
     * The interactor call runs on the io scheduler, not the main thread.
     */
    private fun createStartScreenTrackingDisposable(events: Observable<UiEvent>?): Subscription? {
        return events
            ?.ofType(DemographicsFragmentEvent.StartScreenTrackingEvent::class.java)
            ?.subscribeOn(BackgroundSchedulers.io())
            ?.subscribe(
                { interactor.logScreenViewStartEvent(it.key) },
                { Logger2.instance.error(it) }
            )
    }

    private fun createStopScreenTrackingDisposable(events: Observable<UiEvent>?): Subscription? {
        return events
            ?.ofType(DemographicsFragmentEvent.StopScreenTrackingEvent::class.java)
            ?.subscribeOn(BackgroundSchedulers.io())
            ?.subscribe(
                { interactor.logScreenViewStopEvent(it.key) },
                { Logger2.instance.error(it) }
            )
    }

    /**
     * getUiEvents is called once per event type, giving each its own subscription; a null view
     * yields null subscriptions.
     */
    override fun attachView(view: DemographicsFragmentContract.View?) {
        super.attachView(view)
        addSubscription(createGetDataByKeyDisposable(view?.getUiEvents()))
        addSubscription(createStopScreenTrackingDisposable(view?.getUiEvents()))
        addSubscription(createStartScreenTrackingDisposable(view?.getUiEvents()))
    }

    override fun createInteractor() = DemographicsFragmentContract.Module.interactor()

    override fun createRouting() = DemographicsFragmentContract.Module.routing()
}
