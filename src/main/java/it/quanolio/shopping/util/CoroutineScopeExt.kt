package it.quanolio.shopping.util

import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A Safe method to launch the coroutine
 *
 * @param onError on error trigger callback. Receives a Throwable in parameter.
 * @param onErrorMessage on error trigger callback. Receives in parameter the error message for display
 * @param onErrorHandler on error trigger callback. Receives in parameter a NetworkError
 * @param dispatcher is the coroutine dispatcher which defines the thread on which the block is run. Default = Dispatchers.Default
 * @param block the suspend function to run
 */
fun CoroutineScope.launchSafe(
    onError: (Throwable) -> Unit = {},
    onErrorMessage: (String) -> Unit = {},
    onErrorHandler: (NetworkError) -> Unit = {},
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) {
    // Every Throwable from block is caught, so the launched job never fails; all three callbacks
    // run, then it goes to QuanolioSentry.
    launch(dispatcher) {
        try {
            block()
        } catch (throwable: Throwable) {
            onError(throwable)
            onErrorMessage(throwable.getNetworkError().message)
            onErrorHandler(throwable.getNetworkError())
            QuanolioSentry.captureException(throwable)
        }
    }
}

/**
 * Retry a suspend function with exponential backoff
 *
 * @param times number of retry attempts
 * @param initialDelay initial delay in milliseconds
 * @param factor multiplier for delay between retries
 * @param block the suspend function to retry
 */
suspend fun <T> retry(
    times: Int = 3,
    initialDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    // The delay grows before the first wait: with defaults the waits are 2000 ms then 4000 ms, and
    // the third failure is rethrown.
    var currentDelay = initialDelay
    repeat(times) { attempt ->
        try {
            return block()
        } catch (e: Exception) {
            if (attempt == times - 1) throw e
            currentDelay = (currentDelay * factor).toLong()
            delay(currentDelay)
        }
    }
    // Reached only when times is zero or less, since the last attempt either returns or rethrows.
    throw IllegalStateException("Retry failed after $times attempts")
}
