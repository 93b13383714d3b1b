/*
 * Assembles the OkHttpClient behind the Retrofit services. It adds a fixed, ordered chain of
 * application interceptors, optional certificate pinning for the base URL, then any
 * caller-supplied interceptors, and finally a 60-second connect timeout. Each helper receives the
 * builder being assembled and returns that same builder, so the calls chain.
 */
package it.quanolio.shopping.api

import com.readystatesoftware.chuck.ChuckInterceptor

import android.content.Context

import io.sentry.HttpStatusCodeRange
import io.sentry.okhttp.SentryOkHttpInterceptor

import it.quanolio.shopping.api.interceptors.AppInfoInterceptor
import it.quanolio.shopping.api.interceptors.AuthInterceptor
import it.quanolio.shopping.api.interceptors.ErrorBodyInterceptor
import it.quanolio.shopping.api.interceptors.PlayIntegrityInterceptor
import it.quanolio.shopping.api.interceptors.SignOutInterceptor

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

/**
 * OkHttp runs application interceptors in the order they were added. AuthInterceptor sees each
 * request first and extraInterceptors see it last before the network, while responses travel back
 * in reverse order.
 */
internal fun createOkHttpClient(
    context: Context,
    baseUrl: String,
    pin: Boolean,
    extraInterceptors: List<Interceptor>? = null
): OkHttpClient {
// Costruisco l'HttpClient con l'AuthInterceptor
    val builder = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .also { builder ->
            addChuckInterceptor(builder, context)
        }
        .addInterceptor(AppInfoInterceptor(context)).also { builder ->
            addHttpLoggingInterceptor(builder)
        }
        .addInterceptor(SignOutInterceptor())
        .addInterceptor(ErrorBodyInterceptor())
        .also { builder ->
            addSentryHttpErrorInterceptor(builder)
        }
        .addInterceptor(PlayIntegrityInterceptor())
    // Pin SSL certificate
    if (pin) pinCertificates(builder, baseUrl, pin)

    // A null or empty list adds nothing.
    extraInterceptors?.let {
        for (interceptor in extraInterceptors) {
            builder.addInterceptor(interceptor)
        }
    }

    // Only the connect timeout is set, so read and write timeouts keep the OkHttp defaults.
    return builder
        .connectTimeout(60, TimeUnit.SECONDS)
        .build()
}

/**
 * Certificates.pinCertificates is called for its effect on the builder, and the same builder is
 * returned in both branches.
 */
private fun pinCertificates(builder: OkHttpClient.Builder, baseUrl: String, pin: Boolean): OkHttpClient.Builder {
    return if (pin) {
        Certificates.pinCertificates(baseUrl, builder)
        builder
    } else {
        builder
    }
}

private fun addChuckInterceptor(
    builder: OkHttpClient.Builder,
    context: Context
): OkHttpClient.Builder = builder.apply {
    // Chuck records traffic for in-app inspection without posting a notification and keeps each
    // record for one hour.
    ChuckInterceptor(context)
        .showNotification(false)
        .retainDataFor(ChuckInterceptor.Period.ONE_HOUR).apply {
            builder.addInterceptor(this)
        }
}

private fun addHttpLoggingInterceptor(
    builder: OkHttpClient.Builder
): OkHttpClient.Builder = builder

private fun addSentryHttpErrorInterceptor(
    builder: OkHttpClient.Builder
): OkHttpClient.Builder = builder.apply {
    // The interceptor is added to the same builder, so it sits between ErrorBodyInterceptor and
    // PlayIntegrityInterceptor in the chain.
    SentryOkHttpInterceptor(
        failedRequestStatusCodes = failedStatusCodeRangeList()
    ).apply {
        builder.addInterceptor(this)
    }
}

/**
 * Ranges are inclusive, so 500, 502 and 504 are reported to Sentry as failed requests, while 503
 * and every 4xx response are not.
 */
private fun failedStatusCodeRangeList(): List<HttpStatusCodeRange> = listOf(
    HttpStatusCodeRange(500, 502),
    HttpStatusCodeRange(504, 599)
)
