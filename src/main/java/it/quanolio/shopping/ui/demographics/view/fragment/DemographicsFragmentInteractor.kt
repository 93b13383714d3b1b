/*
 * Turns tracking calls into analytics. Each method logs the field through Timber at debug level,
 * then starts or stops the ONB_DEMOGRAPHICS screen view in Events. Only the stop call passes the
 * field key on.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import timber.log.Timber
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class DemographicsFragmentInteractor : BaseRxInteractor(), DemographicsFragmentContract.Interactor {

    override fun logScreenViewStartEvent(field: String) {
        Timber.d("startng tracking for $field")
        Events.startView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS)
    }

    override fun logScreenViewStopEvent(field: String) {
        Timber.d("stoping tracking for $field")
        Events.stopView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS, field)
    }
}
