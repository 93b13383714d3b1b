/*
 * Keeps the current guest in memory and in the cache, and wraps the guest calls of IQuanolioApi. A
 * BehaviorSubject holds the latest guest. setLocalGuest pushes to it and caches under
 * GUEST_CACHE_KEY with NO_TAG, while getLocalGuest reads the subject first and then the cache.
 * refreshGuest and updateThirdPartyData end in setLocalGuest, but createAnonymousGuest and
 * createGuest only forward to the API.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.util.concurrent.TimeUnit

class GuestRepository(
    private val api: IQuanolioApi,
    private val cacheManager: ICacheManager,
) : IGuestRepository {

    /**
     * Replays its latest guest to each new subscriber and stays empty until the first onNext.
     */
    private val currentGuest: BehaviorSubject<Guest> = BehaviorSubject.create()

    companion object {
        private const val GUEST_CACHE_KEY = "guest_cache_key"
    }

    private fun emitGuestUpdate(guest: Guest) {
        currentGuest.onNext(guest)
    }

    override fun createAnonymousGuest(): Single<Guest> {
        return api.createAnonymousGuest()
    }

    override fun createGuest(credentials: SignUpCredentials): Single<Guest> {
        return api.createGuest(credentials)
    }

    override fun getLocalGuest(): Guest? {
        currentGuest.value?.let { return it }

        val type = object : TypeToken<Guest>() {}.type
        // A 9999-day limit with Expired accepted means any stored guest is returned whatever its
        // age; NoData gives null.
        return when (
            val cachedData = cacheManager.getCachedData<Guest>(GUEST_CACHE_KEY, type, ExpirationTime(9999, TimeUnit.DAYS))
        ) {
            is CacheData.Fresh -> cachedData.data
            is CacheData.Expired -> cachedData.data
            is CacheData.NoData -> null
        }
    }

    override fun observeGuest(): Observable<Guest> = currentGuest.doOnSubscribe {
        getLocalGuest()?.let {
            // Emits only when the subject is still empty and the cache holds a guest. The emit
            // happens during subscription, so the new subscriber receives that guest as the
            // subject's current value.
            if (!currentGuest.hasValue()) {
                emitGuestUpdate(it)
            }
        }
    }

    override fun refreshGuest(): Single<Guest> {
        return api.getCurrentGuest()
            .doOnSuccess { setLocalGuest(it) }
    }

    override fun setLocalGuest(guest: Guest) {
        // The subject is updated before the cache write, so observers see the guest first.
        emitGuestUpdate(guest)
        cacheManager.cacheData(KeyTag.NO_TAG, GUEST_CACHE_KEY, guest)
    }

    override fun updateThirdPartyData(
        allowThirdPartyData: Boolean?,
        allowProfiling: Boolean?
    ): Single<Guest> {
        // Return early if no properties provided to update
        if (allowThirdPartyData == null && allowProfiling == null) {
            // No request is made when neither flag is given.
            return Single.just(getLocalGuest())
        }

        // Only the non-null properties are sent
        val updateProperties = buildMap {
            // Only non-null flags are sent: (true, null) becomes {"allow_third_party_data": true}.
            allowThirdPartyData?.let { put("allow_third_party_data", it) }
            allowProfiling?.let { put("allow_profiling", it) }
        } as Map<String, Boolean?>

        // The response body is ignored. The stored guest is copied with the new
        // allowThirdPartyData, or kept as it is when that flag is null, and then saved again.
        return api.updateGuestProperties(updateProperties)
            .subscribeOn(Schedulers.io())
            .map {
                // Only create new Guest if we're actually updating data
                getLocalGuest()?.let { guest ->
                    allowThirdPartyData?.let { guest.copy(allowThirdPartyData = it) } ?: guest
                }
            }
            .doOnSuccess { setLocalGuest(it!!) }
    }
}
