/*
 * Adds a bearer Authorization header from the current session, read anew for each request; when
 * the session is null or empty, the request goes on unchanged.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.auth.AuthFacade
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val token = AuthFacade.session
    val originalRequest = chain.request()

    if (!token.isNullOrEmpty()) {
      val requestBuilder = originalRequest.newBuilder().headers(originalRequest.headers).method(originalRequest.method, originalRequest.body)
      requestBuilder.header("Authorization", "Bearer $token")
      return chain.proceed(requestBuilder.build())
    }

    return chain.proceed(originalRequest)
  }
}
