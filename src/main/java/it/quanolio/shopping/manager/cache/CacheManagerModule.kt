/*
 * Registers CacheManager as the single ICacheManager, built from the injected storage manager.
 */
package it.quanolio.shopping.manager.cache

import org.koin.core.module.Module
import org.koin.dsl.module

val cacheManagerModule: Module = module {
  single<ICacheManager> { CacheManager(get()) }
}
