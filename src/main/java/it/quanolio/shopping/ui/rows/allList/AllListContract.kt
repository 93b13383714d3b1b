package it.quanolio.shopping.ui.rows.allList

import android.app.Activity
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.util.events.AnalyticsEvent

interface AllListContract {
  interface View : P2.b_2 {
    val uiEvents: Observable<AllListsActivityUiEvents>
    fun getArgs(): Bundle
  }

  interface Interactor : K2.b_2 {
    fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum)
  }

  interface Routing : O2.b_2<Activity> {
    fun goToSearch(searchType: SearchResultType)
    fun startListFragment(listFragment: EpoxyListFragment<*, *>, extras: ListFragmentData)
  }

  class Module {
    companion object : BaseModule<Interactor, Routing>() {
      /**
       * This uses the interactor held by the module when one is set; otherwise it creates a new
       * AllListInteractor each call.
       */
      override fun interactor(): Interactor = getInteractor() ?: AllListInteractor()
      /**
       * Routing follows the same rule as the interactor above.
       */
      override fun routing(): Routing = getRouting() ?: AllListRouting()
    }
  }
}
