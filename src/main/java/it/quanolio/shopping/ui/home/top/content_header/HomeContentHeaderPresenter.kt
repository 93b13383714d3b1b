/*
 * Connects the header view's event stream to the interactor and routing. On attach it subscribes
 * three handlers to uiEvents. The creation handler decides whether the mall selector is shown and,
 * if it is, refreshes the mall name after every resume. The click handlers log the click and then
 * route on the main thread. All disposables go through addSubscription.
 */
package it.quanolio.shopping.ui.home.top.content_header

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import io.reactivex.Observable

import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe

class HomeContentHeaderPresenter :
   BaseRxPresenter<HomeContentHeaderContract.View, HomeContentHeaderContract.Interactor, HomeContentHeaderContract.Routing>(),
   ViperPresenter<HomeContentHeaderContract.View> {

   private fun viewCreated(view: HomeContentHeaderContract.View, events: Observable<HomeContentHeaderEvents>): Disposable {
      return events.ofType(HomeContentHeaderEvents.ViewCreated::class.java).subscribeSafe {
         // Example: if the strategy returns false, the selector is hidden and no resume
         // subscription is made, so the name is never refreshed.
         val canListMalls = interactor.canListMalls()
         if (canListMalls) {
            // Subscribed only here, so lifecycle events are observed once per ViewCreated and only
            // while the selector is visible.
            addSubscription(view.lifecycleEvents.lifecycleEventEmitted())
            view.showMallsSelector()
         } else
            view.hideMallsSelector()
      }
   }

   private fun selectMallClick(events: Observable<HomeContentHeaderEvents>): Disposable {
      return events.ofType(HomeContentHeaderEvents.SelectMallClicked::class.java)
         .subscribeOn(Schedulers.io())
         .doOnNext { interactor.logSelectMallClick() }
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeSafe { routing.openMallSelector() }
   }

   private fun searchClick(events: Observable<HomeContentHeaderEvents>): Disposable {
      return events.ofType(HomeContentHeaderEvents.SearchClicked::class.java)
         .subscribeOn(Schedulers.io())
         .doOnNext { interactor.logSearchClick(it.screen) }
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeSafe { routing.openSearch() }
   }

   private fun Observable<ViewLifecycleEvent>.lifecycleEventEmitted(): Disposable {
      return this.subscribeSafe { event ->
         when (event) {
            ViewLifecycleEvent.AfterOnResume -> {
               // The view is read through a safe call because it can be gone by the time a resume
               // event arrives; the name is fetched again on every resume.
               view?.showCurrentMallName(interactor.currentMallName)
            }
            else -> {}
         }
      }
   }
   override fun attachView(view: HomeContentHeaderContract.View?) {
      super.attachView(view)
      // With a null view, nothing is subscribed and the presenter reacts to no events.
      val eventsObserver = view?.uiEvents ?: return
      listOf(
         viewCreated(view, eventsObserver),
         selectMallClick(eventsObserver),
         searchClick(eventsObserver),
      ).forEach(this::addSubscription)
   }

   override fun createInteractor() = HomeContentHeaderContract.Module.interactor()
   override fun createRouting() = HomeContentHeaderContract.Module.routing()
}
