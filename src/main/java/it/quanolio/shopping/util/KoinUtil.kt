/*
 * Resolves a Koin instance of type T lazily through a throwaway anonymous KoinComponent.
 */
package it.quanolio.shopping.util

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> getKoinInstance(): T {

    return object : KoinComponent {
        val value: T by inject()
    }.value
}
