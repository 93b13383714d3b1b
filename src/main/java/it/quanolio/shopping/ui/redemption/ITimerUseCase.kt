/*
 * Contract for a timer that emits RedemptionTimerState values for a minute count, which may be
 * null.
 */
package it.quanolio.shopping.ui.redemption

import kotlinx.coroutines.flow.Flow

interface ITimerUseCase {
    operator fun invoke(minutes: Int?): Flow<RedemptionTimerState>
}
