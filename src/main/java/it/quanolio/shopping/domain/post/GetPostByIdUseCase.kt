/*
 * Gets a post by id through the cache manager, which either returns its entry or calls the API
 * with the extra fields. Entries are keyed by the prefix plus the id, so id 42 gives
 * "post_details_cache_key_42". Each entry is tagged POST_DETAILS, which lets it be expired by tag,
 * and uses the rows' expiration time. The TypeToken gives the cache the full post type.
 */
package it.quanolio.shopping.domain.post

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.RowsRepository

class GetPostByIdUseCase(
    private val api: IQuanolioApi,
    private val cacheManager: ICacheManager,
) : IGetPostByIdUseCase {
    /**
     * Cached per post under POST_DETAILS for as long as the rows are.
     */
    override operator fun invoke(id: Int): Single<RowItem.Post> =
        cacheManager.getCachedData(
            KeyTag.POST_DETAILS,
            POST_CACHE_PREFIX + id,
            object : TypeToken<RowItem.Post>() {}.type,
            RowsRepository.expirationTime
        ) { api.getPost(id, POST_FIELDS) }

    private companion object {
        const val POST_CACHE_PREFIX = "post_details_cache_key_"
        /**
         * Comma-separated list of extra fields requested with every post.
         */
        const val POST_FIELDS = "thumbnail,postperiods,postfields"
    }
}
