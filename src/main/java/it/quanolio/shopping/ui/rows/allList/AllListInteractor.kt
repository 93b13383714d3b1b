package it.quanolio.shopping.ui.rows.allList

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AllListInteractor : F2.a_2(),
                          AllListContract.Interactor,
                          KoinComponent {

  /**
   * The logger is resolved from Koin on first use, not at construction.
   */
  private val eventLogger: IEventsLogger by inject()

  override fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum) = eventLogger.logSearchClicked(screenEnum)

}
