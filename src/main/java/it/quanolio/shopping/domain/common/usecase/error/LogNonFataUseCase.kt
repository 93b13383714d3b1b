/*
 * Sends each message to two places: the Timber log at warning level and Sentry as a captured
 * message.
 */
package it.quanolio.shopping.domain.common.usecase.error

import io.sentry.Sentry
import timber.log.Timber

/**
 * Reports a problem that does not stop the app.
 */
class LogNonFataUseCase : ILogNonFataUseCase {
    override operator fun invoke(message: String) {
        Timber.w(message)
        Sentry.captureMessage(message)
    }
}
