/*
 * Resolves display strings. Resource ids go to the resource provider, with or without format
 * arguments, and plural words go to the Plural helper for that word.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import it.quanolio.shopping.util.resource.IResourceProvider

class GetStringUseCase(
    private val resourceProvider: IResourceProvider,
) : IGetStringUseCase {
    override operator fun invoke(resId: Int): String = resourceProvider.getString(resId)

    override operator fun invoke(
        resId: Int,
        vararg formatArgs: Any,
    ): String = resourceProvider.getString(resId, *formatArgs)

    override operator fun invoke(
        word: PluralWord,
        pluralType: PluralType,
    ): String =
        when (word) {
            PluralWord.Minutes -> Plural.minutes(pluralType)
            PluralWord.Points -> Plural.points(pluralType)
        }
}
