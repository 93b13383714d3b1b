/*
 * Enters a competition through the repository on the io scheduler. On success the returned guest
 * is stored locally and the rows and rewards cache is expired, and then the guest itself is
 * discarded. Callers therefore see only completion or the error. Unlike activity sign-up, this
 * path does not expire the see-all activities cache.
 */
package it.quanolio.shopping.domain.competition

import io.reactivex.Completable
import io.reactivex.Scheduler
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.repository.IGuestRepository

class ParticipateCompetitionUseCase(
    private val ioScheduler: Scheduler,
    private val competitionRepository: ICompetitionRepository,
    private val guestRepository: IGuestRepository,
    private val cacheCleaner: ICacheCleaner,
) : IParticipateCompetitionUseCase {
    /**
     * The returned guest is stored; the rows are fetched again since they show the participation.
     */
    override operator fun invoke(competition: RowItem.Competition): Completable =
        competitionRepository.participate(competition.id)
            .subscribeOn(ioScheduler)
            .doOnSuccess { guest ->
                guestRepository.setLocalGuest(guest)
                cacheCleaner.expireRowsAndRewardsCache()
            }
            .ignoreElement()
}
