/*
 * Turns string resource ids into text anywhere in the app, with or without format arguments, by
 * delegating to an injected IResourceProvider.
 */
package it.quanolio.shopping.util

import androidx.annotation.StringRes
import it.quanolio.shopping.util.resource.IResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object L10n : KoinComponent {

    /**
     * Koin resolves this lazily on the first call, so Koin must be started before any string is
     * looked up.
     */
    private val resourceProvider: IResourceProvider by inject()

    operator fun invoke(@StringRes stringId: Int): String =
        resourceProvider.getString(stringId)

    operator fun invoke(@StringRes stringId: Int, vararg formatArgs: Any): String =
        resourceProvider.getString(stringId, *formatArgs)
}
