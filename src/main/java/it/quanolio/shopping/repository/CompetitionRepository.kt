/*
 * Competitions come from two APIs. The list comes from the Quanolio API and is cached under
 * SEE_ALL_COMPETITIONS with the same expiration time as the rows. Participation posts the
 * competition id to the consumer API and returns the updated Guest. Only a successful
 * participation touches the cache; a failed one leaves it as it was.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag

class CompetitionRepository(
    private val quanolioApi: IQuanolioApi,
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager,
) : ICompetitionRepository {

    /**
     * The argument is the row's see-all URL; the list is cached under it like the other see-all
     * lists.
     */
    override fun getCompetitions(organizationId: String): Single<List<RowItem.Competition>> =
        cacheManager.getCachedData(
            KeyTag.SEE_ALL_COMPETITIONS,
            organizationId,
            object : TypeToken<List<RowItem.Competition>>() {}.type,
            RowsRepository.expirationTime
        ) { quanolioApi.getAllListCompetitions(organizationId) }

    /**
     * Participation changes the competitions' state, so their lists are fetched again.
     */
    override fun participate(competitionId: Int): Single<Guest> =
        consumerApi.participateCompetition(mapOf("competition_id" to competitionId))
            .doOnSuccess { cacheManager.clearCacheByTags(KeyTag.SEE_ALL_COMPETITIONS) }
}
