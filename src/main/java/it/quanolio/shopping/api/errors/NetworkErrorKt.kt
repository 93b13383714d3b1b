/*
 * Maps any Throwable to a NetworkError: connectivity failures get a network message, HTTP failures
 * are parsed from the response message, and everything else gets the generic message.
 */
@file:JvmName("NetworkErrorKt")

package it.quanolio.shopping.api.errors

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Maps the Throwable to a known [NetworkError]
 */
fun Throwable.getNetworkError(): NetworkError {
  return when (this) {
    is UnknownHostException, is SocketTimeoutException, is SSLException ->
      NetworkError(message = L10n(R.string.alert_network_error_message))

    is HttpException -> {
      // The message holds the error body that ErrorBodyInterceptor copies in for codes of 400 and
      // above; if it does not parse, a 503 falls back to the backend message and a 404 to the
      // generic one.
      return ErrorResponse.fromJson(response()?.message())
        ?.let { NetworkError.fromErrorResponse(it, code()) }
        ?: NetworkError(
          httpCode = this.code(),
          message =
          when (this.code()) {
            in 500..599 -> L10n(R.string.alert_backend_error_message)
            else -> L10n(R.string.alert_error_message)
          },
        )
    }

    else -> NetworkError(message = L10n(R.string.alert_error_message))
  }
}

/**
 * Property form of [getNetworkError], as some callers read it.
 */
val Throwable.networkError: NetworkError
    /**
     * Without a distinct JVM name this getter would clash with getNetworkError on the JVM.
     */
    @JvmName("networkErrorOf") get() = getNetworkError()
