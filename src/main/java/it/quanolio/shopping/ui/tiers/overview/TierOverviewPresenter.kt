/*
 * Feeds the tier overview view with live tier and balance data and reacts to its button. On attach
 * it subscribes to both use cases combined, sets the button visibility from the display mode, then
 * listens for click events from the view. Each subscription goes through addSubscription, which
 * ties it to the presenter's subscription handling. The analytics screen passed in decides both
 * the loyalty-card styling and the screen the actions dialog is opened for.
 */
package it.quanolio.shopping.ui.tiers.overview

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.domain.common.usecase.IObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class TierOverviewPresenter(
    private val displayMode: TierOverviewFragment.DisplayMode,
    private val screenEnum: AnalyticsEvent.ScreenEnum
) : BaseRxPresenter<
        TierOverviewContract.View,
        TierOverviewContract.Interactor,
        TierOverviewContract.Routing
        >(),
    ViperPresenter<TierOverviewContract.View>,
    KoinComponent {

    private val observeBalanceUpdates: IObserveBalanceUseCase by inject()

    private val observeTierUpdates: IObserveTierUseCase by inject()

    // Redraws the overview whenever either the tier or the balance changes
    private fun keepProgressUpdated(view: TierOverviewContract.View) =
        Observable.combineLatest(
            observeTierUpdates().subscribeOn(Schedulers.io()),
            observeBalanceUpdates().subscribeOn(Schedulers.io()),
            BiFunction<Tier, Int, Pair<Tier, Int>> { tier, balance -> Pair(tier, balance) }
        )
            .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // combineLatest waits until both use cases have emitted once, then re-emits the
                // latest pair on each new value; because of the observeOn above, the view is
                // updated on the main thread.
                view.showTierOverview(
                    it.first, it.second,
                    screenEnum == AnalyticsEvent.ScreenEnum.LOYALTY_CARD
                )
            }.subscribeSafe()

    // Only GetPointsButtonClicked passes ofType; each click opens a new actions dialog for this
    // presenter's screen.
    private fun openActionsCard(view: TierOverviewContract.View): Disposable = view.uiEvents
        .ofType(TierOverviewEvent.GetPointsButtonClicked::class.java)
        .subscribeSafe { view.showActionsCard(screenEnum) }

    override fun attachView(view: TierOverviewContract.View) {
        // This must run first so that the inherited view is set before showInfoView reads it
        // through view?.
        super.attachView(view)
        addSubscription(keepProgressUpdated(view))
        // Runs once per attach; the display mode is fixed for this presenter.
        showInfoView(displayMode)
        addSubscription(openActionsCard(view))
    }

    private fun showInfoView(displayMode: TierOverviewFragment.DisplayMode) {
        when (displayMode) {
            TierOverviewFragment.DisplayMode.WITH_NO_BUTTON -> view?.hideGetPointsButton()
            TierOverviewFragment.DisplayMode.WITH_GET_POINTS_BUTTON -> view?.showGetPointsButton()
        }
    }

    override fun createInteractor(): TierOverviewContract.Interactor = TierOverviewContract.Module.interactor()
    override fun createRouting(): TierOverviewContract.Routing = TierOverviewContract.Module.routing()
}
