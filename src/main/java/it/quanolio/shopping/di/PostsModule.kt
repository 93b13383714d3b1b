/*
 * Koin module that registers two shared post use cases, each built from the Quanolio API and the
 * cache manager.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.domain.post.GetPostByIdUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.ui.posts.GetPostHtmlUseCase
import it.quanolio.shopping.ui.posts.IGetPostHtmlUseCase
import org.koin.dsl.module

val postsModule = module {
    single<IGetPostByIdUseCase> {
        GetPostByIdUseCase(
            get<IQuanolioApi>(),
            get<ICacheManager>()
        )
    }

    // The constructor argument order differs from GetPostByIdUseCase: the cache manager comes
    // first, then the API.
    single<IGetPostHtmlUseCase> {
        GetPostHtmlUseCase(
            get<ICacheManager>(),
            get<IQuanolioApi>()
        )
    }
}
