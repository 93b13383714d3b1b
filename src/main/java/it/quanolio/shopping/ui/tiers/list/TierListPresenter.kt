/*
 * Connects the tier list screen's events to loading and navigation once a view attaches. Creation
 * and try-again events show loading, fetch tiers on the io scheduler, then show the items or the
 * error state on the main thread. Item clicks route to the details screen.
 */
package it.quanolio.shopping.ui.tiers.list

import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.core.component.KoinComponent

class TierListPresenter :
    BaseRxPresenter<TierListContract.View, TierListContract.Interactor, TierListContract.Routing>(),
    ViperPresenter<TierListContract.View>,
    KoinComponent {

    override fun attachView(view: TierListContract.View) {
        super.attachView(view)

        val contentEvents = Observable.merge<TierListEvent>(
            view.uiEvents.ofType(TierListEvent.ViewCreated::class.java),
            view.uiEvents.ofType(TierListEvent.TryAgainClicked::class.java)
        )

        // flatMapSingle starts a separate load for each event, so two quick taps can have two
        // loads running at once. The empty subscriber callbacks leave all visible handling to the
        // doOn steps.
        addSubscription(
            contentEvents
                .doOnNext { view.showLoading() }
                .observeOn(Schedulers.io())
                .flatMapSingle { interactor.loadTiers() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { view.showError() }
                .doOnNext(view::showTierItems)
                // Resubscribe after an error so later events trigger a new load
                .retry()
                .subscribeSafe({ }, { })
        )

        // Item clicks skip the loading state, and each click routes with the tier id it carries.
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
