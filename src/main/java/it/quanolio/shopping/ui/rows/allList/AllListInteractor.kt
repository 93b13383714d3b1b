/*
 * Sends the search-click analytics event through an IEventsLogger that Koin supplies.
 */
package it.quanolio.shopping.ui.rows.allList

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AllListInteractor : BaseRxInteractor(),
                          AllListContract.Interactor,
                          KoinComponent {

  /**
   * Resolved lazily from Koin on first use, so a missing binding fails only when an event is
   * logged.
   */
  private val eventLogger: IEventsLogger by inject()

  override fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum) = eventLogger.logSearchClicked(screenEnum)

}
