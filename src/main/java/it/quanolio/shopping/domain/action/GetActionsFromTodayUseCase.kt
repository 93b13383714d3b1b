/*
 * Filters the stored guest's actions down to those whose creation date shares year and day of year
 * with the provider's current time.
 */
package it.quanolio.shopping.domain.action

import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.ITimeProvider
import java.util.Calendar

class GetActionsFromTodayUseCase(
    private val guestRepository: IGuestRepository,
    private val timeProvider: ITimeProvider,
) : IGetActionsFromTodayUseCase {
    /**
     * The stored guest's actions created on the current calendar day.
     */
    override operator fun invoke(): List<Action> {
        val today = timeProvider.currentTime
        // No stored guest, or no actions, gives an empty list.
        return guestRepository.getLocalGuest()?.actions.orEmpty().filter { action ->
            val created = timeProvider.currentTime.apply { time = action.createdAt }
            // Year and day of year are compared, so 23:59 and 00:01 on the next date count as
            // different days.
            created[Calendar.YEAR] == today[Calendar.YEAR] &&
                created[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]
        }
    }
}
