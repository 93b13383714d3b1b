/*
 * Replaces the X-Google-Integrity marker header with a Play Integrity token computed from the
 * request body; requests without the marker pass through untouched.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.FeatureFlags
import it.quanolio.shopping.GlobalConfig
import it.quanolio.shopping.api.IPlayIntegrityService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlayIntegrityInterceptor : Interceptor, KoinComponent {
  // resolved from the component's own scope, or else from Koin's root scope
  private val integrityService: IPlayIntegrityService by inject()

  /**
   * Serializes the body into a temporary buffer and returns it as UTF-8, or null for a bodyless
   * request; use closes the buffer either way.
   */
  private fun bodyAsString(request: Request): String? {
    Buffer().use { buffer ->
      val requestCopy = request.body ?: return null
      requestCopy.writeTo(buffer)
      return buffer.readUtf8()
    }
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    request.headers["X-Google-Integrity"] ?: return chain.proceed(request) // nothing todo
    val requestBuilder =
      request.newBuilder()
        .headers(request.headers)
        .method(request.method, request.body)
    // the marker header is replaced by the integrity token below
    requestBuilder.removeHeader("X-Google-Integrity")

    // In debug bypass or unit tests, the marker is still stripped but no token is requested.
    val bypass = FeatureFlags.BYPASS_PLAY_INTEGRITY_DEBUG || GlobalConfig.isInUnitTest()
    if (bypass) return chain.proceed(requestBuilder.build())

    // Blocks the OkHttp calling thread until the token service answers, since intercept cannot
    // suspend.
    val accessToken = runBlocking {
      val body = bodyAsString(request)
      integrityService.requestToken(body)
    }

    // A null token is sent as an empty header value rather than dropping the header.
    requestBuilder.header("X-Google-Integrity", accessToken.orEmpty())
    return chain.proceed(requestBuilder.build())
  }
}
