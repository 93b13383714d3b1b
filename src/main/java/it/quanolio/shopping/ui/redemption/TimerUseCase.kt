/*
 * Builds a cold flow that ticks once per second. It counts down from a given start value, or
 * counts up from zero when the start is null. Each state is active while the count is zero or
 * more.
 */
package it.quanolio.shopping.ui.redemption

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TimerUseCase : ITimerUseCase {

    override fun invoke(
        initialTimerValue: Int?
    ): Flow<RedemptionTimerState> {
        // The direction is fixed once from whether a start value was given. It never changes
        // during collection.
        val counterDirection =
            if (initialTimerValue != null) CounterDirection.Decremental else CounterDirection.Incremental

        return flow {
            var timerSecondsCount = initialTimerValue ?: 0

            // This loop has no exit, so the flow stops only when the collector cancels it, which
            // can happen at the suspending emit or delay.
            while (true) {
                // The count steps before the first emission. Counting down from 3 first emits 2,
                // and counting up first emits 1.
                timerSecondsCount = when (counterDirection) {
                    CounterDirection.Decremental -> timerSecondsCount.dec()
                    CounterDirection.Incremental -> timerSecondsCount.inc()
                }

                // A countdown keeps going past zero. For example, starting at 1 emits 0 (active),
                // then -1 (inactive), then keeps decreasing.
                emit(
                    RedemptionTimerState(
                        isActive = timerSecondsCount >= 0,
                        timerSecondsCount = timerSecondsCount
                    )
                )

                delay(1_000L)
            }
        }
    }
}
