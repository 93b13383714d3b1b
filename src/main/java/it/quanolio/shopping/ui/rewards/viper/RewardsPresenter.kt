/*
 * Picks the rewards view's child screen from login state. On each resume it picks again, but only
 * when the login state differs from the last one acted on. While logged in, it also shows the
 * location dialog if the interactor says so.
 */
package it.quanolio.shopping.ui.rewards.viper

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import it.quanolio.shopping.util.subscribeSafe

class RewardsPresenter : BaseRxPresenter<RewardsContract.View, RewardsContract.Interactor, RewardsContract.Routing>(),
    ViperPresenter<RewardsContract.View> {

    /**
     * Holds the login state last acted on, read once when the presenter is constructed.
     */
    private var wasSignedIn = interactor.isUserLoggedIn()

    override fun attachView(view: RewardsContract.View) {
        super.attachView(view)

        refreshView()

        view.uiEvents.ofType(RewardsEvent.OnResume::class.java)
            .subscribeSafe {
                // Suppose wasSignedIn is false and the user logs in on the auth screen. The next
                // OnResume sees true, stores it and switches to the rewards screen. An unchanged
                // state skips the refresh, so the child fragment is not replaced on every resume.
                if (wasSignedIn != interactor.isUserLoggedIn()) {
                    wasSignedIn = interactor.isUserLoggedIn()
                    // force update
                    refreshView()
                }
            }.apply(this::addSubscription)
    }

    /**
     * The location dialog is checked only on the logged-in branch.
     */
    private fun refreshView() {
        if (interactor.isUserLoggedIn()) {
            view?.showRewardsScreen()
            if (interactor.shouldShowLocationDialog()) {
                view?.showLocationPermissionDialog()
            }
        } else {
            view?.showLoginScreen()
        }
    }

    override fun createInteractor(): RewardsContract.Interactor = RewardsContract.Module.interactor()

    override fun createRouting(): RewardsContract.Routing = RewardsContract.Module.routing()

}
