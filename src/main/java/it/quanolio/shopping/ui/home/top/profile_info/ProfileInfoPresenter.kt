/*
 * Turns the view's UI event stream into state updates, view calls and navigation for the profile
 * header. attachView builds all subscriptions at once and registers them through addSubscription.
 * Event-driven streams filter uiEvents by event type and query the interactor for guest data. The
 * balance stream runs independently of any event and pushes point counts for as long as the
 * subscription lives.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.event.ProfileInfoEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileInfoPresenter : BaseRxPresenter<ProfileInfoContract.View, ProfileInfoContract.Interactor, ProfileInfoContract.Routing>(),
    ViperPresenter<ProfileInfoContract.View>, KoinComponent {

    private val observeBalanceUseCase: IObserveBalanceUseCase by inject()

    override fun createInteractor(): ProfileInfoContract.Interactor = ProfileInfoContract.Module.interactor()

    override fun createRouting(): ProfileInfoContract.Routing = ProfileInfoContract.Module.routing()

    /**
     * If the view or its uiEvents is null, nothing is subscribed, not even the balance stream,
     * which itself ignores events.
     */
    override fun attachView(view: ProfileInfoContract.View?) {
        super.attachView(view)
        view?.uiEvents?.run {
            listOf(
                createLoadUserNameDisposable(this),
                createCheckInDisposable(this),
                createPointsClickedDisposable(this),
                setDisplayMode(this),
                showProfilePictureTier(this),
                keepBalanceUpdated()
            ).forEach(::addSubscription)
        }
    }

    /**
     * Each check-in click becomes a GetPointsState with no interactor or routing call.
     */
    private fun createCheckInDisposable(events: Observable<UiEvent>): Disposable = events
        .ofType<ProfileInfoEvent.CheckInClicked>()
        .map { ProfileInfoState.GetPointsState }
        .subscribeSafe { view?.setState(it) }

    private fun createLoadUserNameDisposable(events: Observable<UiEvent>): Disposable = events
        .ofType<ProfileInfoEvent.LoadUserName>()
        .flatMap {
            // Per LoadUserName event this emits NoUsernameState first, then UserNameState only for
            // a non-empty name. An error becomes ErrorState inside the flatMap, so the outer event
            // stream keeps running. Because flatMap is used, overlapping loads are not cancelled
            // and their states may interleave.
            interactor.firstName
                .toObservable()
                .map<ProfileInfoState>(ProfileInfoState::UserNameState)
                .startWith(ProfileInfoState.NoUsernameState)
                .onErrorReturn(ProfileInfoState::ErrorState)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { view?.setState(it) }

    /**
     * subscribeOn moves only the upstream subscription to io; observeOn keeps the interactor
     * calls, view call and routing call on the main thread.
     */
    private fun createPointsClickedDisposable(events: Observable<UiEvent>): Disposable = events
        .ofType<ProfileInfoEvent.PointsInfoClicked>()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe {
            // With a tier, the click is logged and the tier card opens. Without one, the points
            // screen opens instead and nothing is logged.
            when (interactor.areTiersEnabled()) {
                true -> {
                    interactor.logTierInfoCardOpenClick()
                    view?.openTierOverviewCard()
                }
                false -> routing.goToPointsScreen()
            }
        }

    /**
     * Each balance value from the use case becomes a PointCountState delivered on the UI thread.
     */
    private fun keepBalanceUpdated() =
        observeBalanceUseCase().subscribeOnIo().map(ProfileInfoState::PointCountState)
            .observeOnUi()
            .subscribeSafe { view?.setState(it) }

    /**
     * When points are disabled, OnViewCreated is dropped here, so neither display mode is applied.
     */
    private fun setDisplayMode(events: Observable<UiEvent>): Disposable = events
        .ofType<ProfileInfoEvent.OnViewCreated>()
        .filter { interactor.isPointsEnabled }
        .subscribeSafe {
            when (it.displayMode) {
                ProfileInfoDisplayMode.HOME -> view?.setHomeDisplayMode()
                ProfileInfoDisplayMode.LOYALTY -> view?.setLoyaltyDisplayMode()
            }
        }

    private fun showProfilePictureTier(events: Observable<UiEvent>): Disposable = events
        .ofType<ProfileInfoEvent.OnViewCreated>()
        .subscribeSafe {
            val profilePictureUrl = interactor.profilePictureUrl
            val tier = interactor.tier

            when {
                // The local tier check lets tier be passed as non-null. The guest is read
                // separately here and by areTiersEnabled.
                tier != null && interactor.areTiersEnabled() -> view?.showProfilePictureAndTier(profilePictureUrl, tier)
                else -> view?.showProfilePicture(profilePictureUrl)
            }
        }
}
