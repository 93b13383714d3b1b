package it.quanolio.shopping.api.interceptors

import w5.B_2
import w5.I_2

class ErrorBodyInterceptor : B_2 {
  override fun intercept(chain: B_2.a_2): I_2 {
    val response: I_2 = chain.b(chain.request())

    // copies the error body into the response message so it can be parsed later
    return if (response.y() >= 400) {
      // Needed by getNetworkError, which parses the body from the response message.
      response.d0().l(response.l0(Long.MAX_VALUE).string()).c()
    } else {
      response
    }
  }
}
