/*
 * Signs up for an activity on the io scheduler. On success it stores the guest that the API
 * returns and expires the cached rows, rewards and see-all activities lists, all before emitting.
 * The emitted activity is the caller's own copy with isAlreadySignedUp set, not one read back from
 * the server. A failed call passes the error on and leaves local state untouched.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Scheduler
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository

class SignUpForActivityUseCase(
    private val ioScheduler: Scheduler,
    private val api: IQuanolioApi,
    private val guestRepository: IGuestRepository,
    private val cacheCleaner: ICacheCleaner,
) : ISignUpForActivityUseCase {
    /**
     * The returned guest is stored and the activity lists are fetched again, since they show the
     * sign-up.
     */
    override operator fun invoke(activity: RowItem.Activity): Single<RowItem.Activity> =
        api.signUpForActivity(activity.id)
            .subscribeOn(ioScheduler)
            .doOnSuccess { guest ->
                guestRepository.setLocalGuest(guest)
                cacheCleaner.expireRowsAndRewardsCache()
                cacheCleaner.expireCacheByTags(KeyTag.SEE_ALL_ACTIVITIES)
            }
            .map { activity.copy(isAlreadySignedUp = true) }
}
