/*
 * Gives the demographics presenter its data calls and tracking calls, with the repositories,
 * tracker and cache cleaner resolved lazily from Koin. getDynamicDemographics clears a cache tag
 * before it asks the repository. sendDynamicDemographics trims answers before it posts them. The
 * log methods forward to Events and the aggregate tracker.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Single

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DemographicsInteractor : BaseRxInteractor(), DemographicsContract.Interactor, KoinComponent {

    private val demographicsRepo: IDemographicsRepository by inject()
    private val guestRepo: IGuestRepository by inject()
    private val aggregateTracker: IAggregateTracker by inject()
    private val cacheCleaner: ICacheCleaner by inject()

    override fun getDynamicDemographics(): Single<List<DynamicField>> {
        // Runs as soon as the method is called, before the Single exists, not when it is
        // subscribed.
        cacheCleaner.clearCacheByTags(KeyTag.DYNAMIC_DEMOGRAPHICS)
        return demographicsRepo.getDynamicDemographics()
    }

    /**
     * The empty map drops the refreshed guest, so callers learn only success or error.
     */
    override fun refreshGuest(): Single<Unit> = guestRepo.refreshGuest().map { }
    
    /**
     * mapValues builds a new map, so the caller's map is left as it is; for example " 25-34 " is
     * sent as "25-34" and null stays null.
     */
    override fun sendDynamicDemographics(demographics: Map<String, String?>): Single<Unit> =
        // trim all values before sending
        demographics
            .mapValues { (_, value) -> value?.trim() }
            // Null answers go through as they are.
            .run { @Suppress("UNCHECKED_CAST") demographicsRepo.sendDemographics(this as Map<String, String>) }
            .map { }


    override fun logDemographicsClosedEvent() = Events.demographicsClosedEvent()
    override fun logDemographicsDoItLaterEvent() = Events.demographicsDoItLaterEvent()
    override fun logDemographicsSkipQuestionEvent(field: String) = Events.demographicsSkipQuestionEvent(field)

    /**
     * Unlike the three calls above, this one goes to the injected aggregate tracker instead of
     * Events.
     */
    override fun logGuestUpdated() = aggregateTracker.guestUpdated()
}
