/*
 * Passes every response through and reports to Sentry only the status codes outside the listed
 * set, such as 400 or 409.
 */
package it.quanolio.shopping.api.interceptors

import io.sentry.Sentry
import okhttp3.Interceptor
import okhttp3.Response

class HttpErrorInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)

    if (!listOf<Int>(200, 422, 401, 403, 404, 500, 501, 502, 503, 504).contains(response.code)) {
      Sentry.captureMessage(
        "Failed request: ${response.code} ${response.message} on ${request.method} ${request.url}",
      )
    }

    return response
  }
}
