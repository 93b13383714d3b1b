package it.quanolio.shopping.api.interceptors

import io.sentry.b2_2
import w5.B_2
import w5.I_2

class HttpErrorInterceptor : B_2 {
  override fun intercept(chain: B_2.a_2): I_2 {
    val request = chain.request()
    val response = chain.b(request)

    // Codes in this list are treated as expected and not reported. Every other code, including 201
    // or 204, is reported.
    if (!listOf<Int>(200, 422, 401, 403, 404, 500, 501, 502, 503, 504).contains(response.y())) {
      b2_2.l(
        "Failed request: ${response.y()} ${response.a0()} on ${request.i()} ${request.m()}",
      )
    }

    return response
  }
}
