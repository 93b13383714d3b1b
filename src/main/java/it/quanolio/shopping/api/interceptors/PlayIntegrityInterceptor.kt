package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.FeatureFlags
import it.quanolio.shopping.GlobalConfig
import it.quanolio.shopping.api.IPlayIntegrityService
import kotlinx.coroutines.runBlocking
import w5.B_2
import w5.G_2
import w5.I_2

class PlayIntegrityInterceptor : B_2, a6.a_2 {
  // resolved from the component's own scope, or else from Koin's root scope
  private val integrityService: IPlayIntegrityService by lazy(s6.a_2.a.b()) {
    val koinComponent: a6.a_2 = this
    val scope = if (koinComponent is a6.b_2) koinComponent.a() else koinComponent.getKoin().i().e()
    scope.b(IPlayIntegrityService::class, null, null) as IPlayIntegrityService
  }

  /**
   * Returns null for a request with no body. Otherwise the body is written into a buffer and read
   * back as text, and the buffer is closed on return.
   */
  private fun bodyAsString(request: G_2): String? {
    P5.e().use { buffer ->
      val requestCopy = request.a() ?: return null
      requestCopy.writeTo(buffer)
      return buffer.I0()
    }
  }

  override fun intercept(chain: B_2.a_2): I_2 {
    val request = chain.request()
    // Only requests carrying the X-Google-Integrity marker are handled. Others pass through
    // untouched.
    request.g().a("X-Google-Integrity") ?: return chain.b(request) // nothing todo
    val requestBuilder =
      request.j()
        .n(request.g())
        .o(request.i(), request.a())
    // the marker header is replaced by the integrity token below
    requestBuilder.p("X-Google-Integrity")

    val bypass = FeatureFlags.BYPASS_PLAY_INTEGRITY_DEBUG || GlobalConfig.isInUnitTest()

    // intercept is synchronous, so the calling thread blocks until requestToken returns.
    val accessToken = runBlocking {
      // The serialized request body is passed along with the token request. It is null when the
      // request has no body.
      val body = bodyAsString(request)
      integrityService.requestToken(body)
    }

    requestBuilder.m("X-Google-Integrity", accessToken)
    return chain.b(requestBuilder.b())
  }
}
