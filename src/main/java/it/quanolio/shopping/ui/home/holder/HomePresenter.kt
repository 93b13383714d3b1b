/*
 * Turns the home view's UI events into screen updates. On attach it subscribes three chains to the
 * event stream and registers each as a subscription. Resume events drive either the older profile
 * and mall layout or the new header, chosen by the interactor's loyalty flag, and view-created
 * events ask the routing to run the first-login action. The interactor and routing come from the
 * contract module.
 */
package it.quanolio.shopping.ui.home.holder

import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import org.koin.core.component.KoinComponent
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.subscribeSafe

class HomePresenter : BaseRxPresenter<HomeContract.View, HomeContract.Interactor, HomeContract.Routing>(),
    ViperPresenter<HomeContract.View>,
    KoinComponent {

    override fun attachView(view: HomeContract.View?) {
        super.attachView(view)
        // With a null view nothing subscribes.
        view?.uiEvents?.let { uiEvents ->
            listOf(
                createSetupUiDisposable(uiEvents),
                createSetupNewLoyaltyUiDisposable(uiEvents),
                giveUserPointsOnSignUp(uiEvents)
            ).forEach(::addSubscription)
        }
    }

    /**
     * Checks login on the io scheduler and touches the view on the main thread. It emits nothing
     * while new loyalty is on; for example, loyalty off and logged out hides the profile, then
     * shows mall info.
     */
    private fun createSetupUiDisposable(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType(HomeUiEvents.OnResume::class.java)
            .observeOn(Schedulers.io())
            .filter { !interactor.isNewLoyaltyEnabled }
            .map { interactor.isUserLoggedIn }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { loggedIn ->
                if (loggedIn) {
                    view?.showProfileInfo()
                } else {
                    view?.hideProfileInfo()
                }
                view?.showMallInfo()
            }
    }

    /**
     * Complements the chain above, since only one of the two passes the flag filter. There is no
     * scheduler switch, so the header is shown on the thread that emitted the resume event.
     */
    private fun createSetupNewLoyaltyUiDisposable(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType(HomeUiEvents.OnResume::class.java)
            .filter { interactor.isNewLoyaltyEnabled }
            .subscribeSafe { view?.showHeader() }
    }

    private fun giveUserPointsOnSignUp(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType(HomeUiEvents.OnViewCreated::class.java)
            .subscribeSafe { routing.attemptFirstLoginAction() }
    }

    override fun createInteractor(): HomeContract.Interactor {
        return HomeContract.Module.interactor()
    }

    override fun createRouting(): HomeContract.Routing {
        return HomeContract.Module.routing()
    }
}
