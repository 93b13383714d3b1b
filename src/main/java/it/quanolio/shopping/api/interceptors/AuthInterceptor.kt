package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.auth.AuthFacade
import w5.B_2
import w5.I_2

class AuthInterceptor : B_2 {
  override fun intercept(chain: B_2.a_2): I_2 {
    // Read on every request, so a new or cleared session applies to the next call.
    val token = AuthFacade.getSession()
    val originalRequest = chain.request()

    // A null or empty session sends the request unchanged, with no Authorization header.
    if (!token.isNullOrEmpty()) {
      val requestBuilder = originalRequest.j().n(originalRequest.g()).o(originalRequest.i(), originalRequest.a())
      requestBuilder.m("Authorization", "Bearer $token")
      return chain.b(requestBuilder.b())
    }

    return chain.b(originalRequest)
  }
}
