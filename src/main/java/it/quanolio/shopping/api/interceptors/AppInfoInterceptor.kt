package it.quanolio.shopping.api.interceptors

import android.content.Context
import android.os.Build
import android.os.LocaleList
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.getColorAsStringNoAlpha
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import w5.B_2
import w5.I_2

class AppInfoInterceptor(private val context: Context) : B_2, a6.a_2 {
  // resolved from the component's own scope, or else from Koin's root scope
  private val guestRepository: IGuestRepository by lazy(s6.a_2.a.b()) {
    val koinComponent: a6.a_2 = this
    val scope = if (koinComponent is a6.b_2) koinComponent.a() else koinComponent.getKoin().i().e()
    scope.b(IGuestRepository::class, null, null) as IGuestRepository
  }
  /**
   * Encoded once at construction, so a non-ASCII app name is sent percent-escaped.
   */
  private val encodedAppName = URLEncoder.encode(L10n(R.string.apiAppName), StandardCharsets.UTF_8.toString())
  /**
   * Resolved once per interceptor instance.
   */
  private val mallColor = context.getColorAsStringNoAlpha(R.color.mall_primary)

  /**
   * Re-read on every request, so a change of system language applies without rebuilding the
   * interceptor.
   */
  private val language: String
    get() = LocaleList.getDefault().toLanguageTags()

  override fun intercept(chain: B_2.a_2): I_2 {
    // Read per request; X-Guest-Id is added only when a local guest exists.
    val localGuest = guestRepository.getLocalGuest()
    val request = chain.request()

    val requestBuilder =
      request.j()
        .m("User-Agent", context.getString(R.string.apiName) + " " + Build.VERSION.RELEASE)
        .m("Accept", "application/json")
        .m("X-App-Version-Code", "2025.19")
        .m("X-Api-Key", AppStrategiesFactory.getInstance().mallGroupStrategy.xApiKey)
        .m("X-Device-Name", "${Build.MANUFACTURER} ${Build.MODEL}")
        .m("Accept-Language", language)
        .m("X-Platform", "ANDROID")
        .m("X-App-Name", encodedAppName)
        .m("X-Color", mallColor)
        .o(request.i(), request.a())

    if (localGuest != null) {
      requestBuilder.m("X-Guest-Id", localGuest.id.toString())
    }
    return chain.b(requestBuilder.b())
  }
}
