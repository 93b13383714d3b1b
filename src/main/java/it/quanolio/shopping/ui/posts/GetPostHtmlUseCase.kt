/*
 * Returns a post's HTML through the cache manager, which calls the supplied loader when it needs
 * fresh data from the API. The cache expiration is the time elapsed since the post's updatedAt
 * timestamp, so it is computed anew on each call.
 */
package it.quanolio.shopping.ui.posts

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.sdk.util.QuanolioTime
import java.util.Date
import java.util.concurrent.TimeUnit

class GetPostHtmlUseCase(
    private val cacheManager: ICacheManager,
    private val api: IQuanolioApi
) : IGetPostHtmlUseCase {
    companion object {
        const val DEPRECATED_POST_PREFIX = "post_"
        /**
         * Prefixed with the post id, so post 42 uses the key v2_post_html_cache_key_42.
         */
        const val POST_HTML_CACHE_PREFIX = "v2_post_html_cache_key_"
    }

    override fun invoke(
        post: RowItem.Post,
        onApiRequest: () -> Unit
    ): Single<String> {
        // Milliseconds since the post's last update; a post updated two hours ago gives 7,200,000.
        val diff = Date().time - QuanolioTime.dateFromPrettyTimestring(post.updatedAt).time
        return cacheManager.getCachedData(
            keyTag = KeyTag.POST_HTML,
            key = POST_HTML_CACHE_PREFIX + post.id,
            type = object : TypeToken<String>() {}.type,
            expirationTime = ExpirationTime(
                diff,
                TimeUnit.MILLISECONDS
            )
        ) {
            // Fires only inside the loader, just before the network request, letting callers react
            // to an API fetch.
            onApiRequest()
            api.getPostHtml(post.id)
                .map { it.string() }
        }
    }
}
