/*
 * Declares the parts of the all-lists screen: a view that exposes a stream of UI events, an
 * interactor that logs analytics, and a routing that opens search or swaps in the list fragment.
 */
package it.quanolio.shopping.ui.rows.allList

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import android.app.Activity
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.util.events.AnalyticsEvent

interface AllListContract {
  interface View : ViperView {
    val uiEvents: Observable<AllListsActivityUiEvents>
  }

  interface Interactor : ViperRxInteractor {
    fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum)
  }

  interface Routing : ViperRxRouting<Activity> {
    fun goToSearch(searchType: SearchResultType)
    fun startListFragment(listFragment: EpoxyListFragment<*, *>, extras: ListFragmentData)
  }

  class Module {
    /**
     * Returns the interactor or routing that BaseModule already holds when it is non-null, and
     * otherwise builds a new default one on each call.
     */
    companion object : BaseModule<Interactor, Routing>() {
      override fun interactor(): Interactor = interactor ?: AllListInteractor()
      override fun routing(): Routing = routing ?: AllListRouting()
    }
  }
}
