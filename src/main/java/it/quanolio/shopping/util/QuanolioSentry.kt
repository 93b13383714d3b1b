/*
 * Wraps Sentry error reporting. init sets up the Android SDK with a trace sample rate and a
 * beforeSend filter. captureException then reports throwables at WARNING level, skipping HTTP,
 * connection, timeout, unknown-host and cancellation errors. The filter drops events whose device
 * time zone falls in listed regions, or that come from a device detected as an emulator.
 */
package it.quanolio.shopping.util

import android.content.Context
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

object QuanolioSentry {
    private const val DSN = ""

    /**
     * Matched with isInstance, so subclasses of these types are skipped too.
     */
    private val ignoredExceptionTypes = listOf(
            HttpException::class,
            UnknownHostException::class,
            CancellationException::class,
            SocketTimeoutException::class,
            ConnectException::class
    )


    fun captureException(throwable: Throwable, message: String? = null) {
        if (isIgnoredException(throwable)) {
            return
        }
        // The optional message is added as a breadcrumb to the scope used for this capture.
        Sentry.captureException(throwable) { scope ->
            scope.level = SentryLevel.WARNING
            message?.let {
                val breadcrumb = Breadcrumb().apply { this.message = message }
                scope.addBreadcrumb(breadcrumb)
            }
        }
    }

    fun init(context: Context) {
        SentryAndroid.init(context) { options ->
            options.dsn = DSN
            // Samples 1% of transactions for performance tracing; error events are not thinned by
            // this rate.
            options.tracesSampleRate = 0.01
            options.environment = "release"
            options.beforeSend =
                SentryOptions.BeforeSendCallback { event, _ ->
                    val packageName = context.packageName
                    // Returning null from beforeSend discards the event instead of sending it.
                    if (isExcludedBasedOnLocation(event, packageName) || SystemUtils.isEmulator()) {
                        return@BeforeSendCallback null
                    }
                    event
                }
        }
    }

    /**
     * A missing time zone never excludes an event; America/ zones are excluded except for package
     * "it.quanolio.pap".
     */
    private fun isExcludedBasedOnLocation(event: SentryEvent, packageName: String) =
        event.contexts.device?.timezone?.id.let { timeZoneId ->
            timeZoneId == "Europe/Bucharest"
                    || timeZoneId == "Europe/London"
                    || timeZoneId?.startsWith("Asia/") == true
                    || timeZoneId?.startsWith("Africa/") == true
                    || timeZoneId?.startsWith("Pacific/") == true
                    || timeZoneId?.startsWith("Australia/") == true
                    || (timeZoneId?.startsWith("America/") == true && packageName != "it.quanolio.pap")
        }

    private fun isIgnoredException(e: Throwable): Boolean =
        ignoredExceptionTypes.any { it.isInstance(e) }

}
