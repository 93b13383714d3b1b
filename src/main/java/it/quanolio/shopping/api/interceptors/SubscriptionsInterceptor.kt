/*
 * Rebuilds every outgoing request with an X-Subscriptions header listing the subscribed shops,
 * then passes it on down the chain to get the response.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubscriptionsInterceptor : Interceptor, KoinComponent {
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
            .headers(originalRequest.headers)
            .method(originalRequest.method, originalRequest.body)

        // Joined by commas, so shops 3 and 7 give "3,7", and no shops give an empty value.
        // header() replaces any X-Subscriptions value the request already had.
        val subscriptions = subscriptionsManager.getSubscribedShops().joinToString(",")
        requestBuilder.header("X-Subscriptions", subscriptions)

        return chain.proceed(requestBuilder.build())
    }
}
