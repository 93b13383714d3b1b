package it.quanolio.shopping.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ErrorBodyInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response: Response = chain.proceed(chain.request())

    // copies the error body into the response message so it can be parsed later
    return if (response.code >= 400) {
      // Needed by getNetworkError, which parses the body from the response message.
      response.newBuilder().message(response.peekBody(Long.MAX_VALUE).string()).build()
    } else {
      response
    }
  }
}
