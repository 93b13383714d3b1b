/*
 * Contract for resolving display strings in three ways: by resource id, by resource id with format
 * arguments, or as a plural word whose form depends on a plural type.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord

interface IGetStringUseCase {
    operator fun invoke(resId: Int): String

    operator fun invoke(resId: Int, vararg formatArgs: Any): String

    operator fun invoke(word: PluralWord, pluralType: PluralType): String
}
