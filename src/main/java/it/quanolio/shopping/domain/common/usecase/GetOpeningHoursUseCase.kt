/*
 * Loads opening hours through the cache manager under one fixed key with a one-hour expiry. The
 * consumer API call is handed over as the fetch callback, so the cache manager decides when the
 * network is used.
 */
package it.quanolio.shopping.domain.common.usecase

import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.model.OpeningHoursModel

import java.util.concurrent.TimeUnit

class GetOpeningHoursUseCase(
    private val cacheManager: ICacheManager,
    private val consumerApi: ConsumerApi,
) : IGetOpeningHoursUseCase {
    override operator fun invoke(): Single<List<OpeningHoursModel>> {
        // The anonymous TypeToken subclass keeps the full List<OpeningHoursModel> type at runtime,
        // so cached JSON can be read back as a typed list instead of losing the element type.
        val typeToken =
            object : TypeToken<List<OpeningHoursModel>>() {}.type
        return cacheManager.getCachedData<List<OpeningHoursModel>>(
            keyTag = KeyTag.OPENING_HOURS,
            key = DEFAULT_KEY_OPENING_HOURS,
            type = typeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS),
            fetchFromWebCallback = {
                consumerApi.getOpeningHours()
            },
        )
    }

    private companion object {
        /**
         * Every caller uses this one key, so all callers share a single cached entry.
         */
        const val DEFAULT_KEY_OPENING_HOURS = "opening_hours"
    }
}
