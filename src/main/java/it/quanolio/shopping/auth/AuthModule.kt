/*
 * Koin binding: each request for IAuthFacadeAdapter builds a new AuthFacadeAdapter.
 */
package it.quanolio.shopping.auth

import org.koin.dsl.module

val authAdapterModule = module {
    factory<IAuthFacadeAdapter>{ AuthFacadeAdapter(get()) }
}
