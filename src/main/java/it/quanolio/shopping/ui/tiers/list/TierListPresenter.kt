package it.quanolio.shopping.ui.tiers.list

import schedulers.SchedulerProvider
import com.mateuszkoslacz.moviper.base.presenter.a_2
import executors.TaskExecutors
import io.reactivex.Observable
import it.quanolio.shopping.util.subscribeSafe
import mvp.ViewPresenter
import org.koin.core.component.KoinComponent

class TierListPresenter :
    a_2<TierListContract.View, TierListContract.Interactor, TierListContract.Routing>(),
    ViewPresenter<TierListContract.View>,
    KoinComponent {

    override fun attachView(view: TierListContract.View) {
        super.attachView(view)

        // First display and the retry button both start the same load.
        val contentEvents = Observable.merge<TierListEvent>(
            view.uiEvents.ofType(TierListEvent.ViewCreated::class.java),
            view.uiEvents.ofType(TierListEvent.TryAgainClicked::class.java)
        )

        addSubscription(
            contentEvents
                .doOnNext { view.showLoading() }
                .observeOn(SchedulerProvider.background())
                .flatMapSingle { interactor.loadTiers() }
                .observeOn(TaskExecutors.mainThread())
                .doOnError { view.showError() }
                .doOnNext(view::showTierItems)
                // Resubscribe after an error so later events trigger a new load
                .retry()
                .subscribeSafe({ }, { })
        )

        // Item clicks use their own subscription, so a failed load never stops navigation.
        addSubscription(
            view.uiEvents.ofType(TierListEvent.TierItemClicked::class.java)
                .subscribeSafe {
                    routing.goToDetails(it.tierId)
                }
        )
    }

    override fun createInteractor(): TierListContract.Interactor = TierListContract.Module.interactor()

    override fun createRouting(): TierListContract.Routing = TierListContract.Module.routing()
}
