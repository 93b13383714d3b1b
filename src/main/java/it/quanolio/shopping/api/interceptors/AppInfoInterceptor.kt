/*
 * Adds app, device, locale, branding and optional guest headers to every outgoing OkHttp request.
 * The app name and color are computed once at construction, while the language and local guest are
 * read again on each request. The request method and body are carried over unchanged.
 */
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
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppInfoInterceptor(private val context: Context) : Interceptor, KoinComponent {
  // resolved from the component's own scope, or else from Koin's root scope
  private val guestRepository: IGuestRepository by inject()
  /**
   * URL-encoded once so that a name with spaces or non-ASCII characters is a valid header value.
   */
  private val encodedAppName = URLEncoder.encode(L10n(R.string.apiAppName), StandardCharsets.UTF_8.toString())
  private val mallColor = context.getColorAsStringNoAlpha(R.color.mall_primary)

  /**
   * A getter rather than a stored value, so a change of system locale shows up on the next
   * request.
   */
  private val language: String
    get() = LocaleList.getDefault().toLanguageTags()

  override fun intercept(chain: Interceptor.Chain): Response {
    val localGuest = guestRepository.getLocalGuest()
    val request = chain.request()

    // header() replaces any existing value with the same name, so these values override ones set
    // by the caller.
    val requestBuilder =
      request.newBuilder()
        .header("User-Agent", context.getString(R.string.apiName) + " " + Build.VERSION.RELEASE)
        .header("Accept", "application/json")
        .header("X-App-Version-Code", "2025.19")
        .header("X-Api-Key", AppStrategiesFactory.getInstance().mallGroupStrategy.xApiKey)
        .header("X-Device-Name", "${Build.MANUFACTURER} ${Build.MODEL}")
        .header("Accept-Language", language)
        .header("X-Platform", "ANDROID")
        .header("X-App-Name", encodedAppName)
        .header("X-Color", mallColor)
        .method(request.method, request.body)

    // Anonymous sessions without a stored guest are sent without X-Guest-Id.
    if (localGuest != null) {
      requestBuilder.header("X-Guest-Id", localGuest.id.toString())
    }
    return chain.proceed(requestBuilder.build())
  }
}
