/*
 * Connects the loyalty screen's UI and lifecycle event streams to interactor checks, view fragment
 * calls and routing. attachView builds one Rx subscription per event type from the attached view
 * and hands each to the base presenter, so all five are tied to that attachment. Interactor flags
 * decide which fragments and which toolbar mode the view gets. Logging calls report start, stop
 * and search clicks against the view's screen.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.schedulers.Schedulers

class LoyaltyPresenter : BaseRxPresenter<LoyaltyContract.View, LoyaltyContract.Interactor, LoyaltyContract.Routing>(), ViperPresenter<LoyaltyContract.View> {

    ////Subscriptions////////////////////////////////////////////////////////////////////////////////

    private fun clickedSearch(view: LoyaltyContract.View): Disposable {
        return view.uiEvents
            .ofType(LoyaltyEvent.SearchClicked::class.java)
            .subscribeSafe {
                interactor.logSearchClick(view.getScreen())
                routing.goToSearch()
            }
    }

    /**
     * Reads the points flag again on every OnResume, so a change to the flag between resumes
     * reaches the toolbar on the next resume.
     */
    private fun onResume(view: LoyaltyContract.View): Disposable {
        return view.uiEvents
            .ofType(LoyaltyEvent.OnResume::class.java)
            .map { interactor.isPointsEnabled() }
            .subscribeSafe {
                view.initCustomToolbar(it)
            }
    }


    // View lifecycle notifications//////////////////////////////////////////////////////////////////
    private fun viewCreated(view: LoyaltyContract.View): Disposable {
        // Both filters must pass for anything to show; if either is false the event is dropped and
        // no fragment is added. Example: points on, loyalty supported, tiers off and wallet on
        // gives the points info fragment followed by the wallet fragment.
        return view.uiEvents
            .ofType(LoyaltyEvent.ViewCreated::class.java)
            .filter { interactor.isPointsEnabled() }
            .filter { interactor.isSupportLoyalty() }
            .subscribeSafe {
                if (interactor.areTiersEnabled()) {
                    view.showTiersInfoFragment()
                    view.showTiersListFragment()
                } else {
                    view.showPointsInfoFragment()
                }

                if (interactor.shouldShowWallet()) {
                    view.showWalletFragment()
                }
            }
    }

    private fun viewStarted(view: LoyaltyContract.View): Disposable {
        // Listens to lifecycleEvents rather than uiEvents, so the logging and the first-login
        // attempt run after every onStart.
        return view.lifecycleEvents
            .ofType(ViewLifecycleEvent.AfterOnStart::class.java)
            .subscribeSafe {
                interactor.logStarted(view.getScreen())
                interactor.attemptFirstLoginAction(view.getContext())
            }
    }

    private fun viewStopped(view: LoyaltyContract.View): Disposable {
        return view.lifecycleEvents
            .ofType(ViewLifecycleEvent.BeforeOnStop::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                interactor.logStopped(view.getScreen())
            }
    }

    ////Lifecycle Methods////////////////////////////////////////////////////////////////////////////
    override fun attachView(view: LoyaltyContract.View?) {
        super.attachView(view)

        // A null view still reaches super.attachView but gets no subscriptions.
        if (view != null) {
            listOf(
                viewCreated(view),
                clickedSearch(view),
                viewStarted(view),
                viewStopped(view),
                onResume(view)
            ).forEach { addSubscription(it) }
        }
    }

    ////Module Creators//////////////////////////////////////////////////////////////////////////////
    override fun createInteractor(): LoyaltyContract.Interactor {
        return LoyaltyContract.Module.interactor()
    }

    override fun createRouting(): LoyaltyContract.Routing {
        return LoyaltyContract.Module.routing()
    }

}
