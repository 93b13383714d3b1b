package it.quanolio.shopping.ui.demographics.view.fragment

import F2.a_2

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class DemographicsFragmentInteractor : a_2(), DemographicsFragmentContract.Interactor {

    override fun logScreenViewStartEvent(field: String) {
        x6.a_2.a.a("startng tracking for $field")
        // Start logs only the screen. The field key goes to the debug log alone, while stop also
        // passes it.
        Events.startView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS)
    }

    override fun logScreenViewStopEvent(field: String) {
        x6.a_2.a.a("stoping tracking for $field")
        Events.stopView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS, field)
    }
}
