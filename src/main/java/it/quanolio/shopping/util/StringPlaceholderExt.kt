package it.quanolio.shopping.util

import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

/**
 * Replaces the POINTS and MINUTES placeholders, in the form [PLACEHOLDER=n] or [PLACEHOLDER],
 * with the matching plural form of the string.
 */
val String.replacePlaceholders: String
    get() =
        this
            .replacePlaceholders("POINTS") { Plural.points(it) }
            .replacePlaceholders("MINUTES") { Plural.minutes(it) }

/**
 * Counted forms are replaced first, so [POINTS=3] becomes Plural.points(Counted(3)) before any
 * bare [POINTS] gets the non-counted form.
 */
fun String.replacePlaceholders(
    placeholder: String,
    pluralFun: (PluralType) -> String
): String =
    Regex("\\[$placeholder=\\d+]").replace(this) { matchResult ->
        val value = matchResult.value
        val numberRegex = Regex("\\d+").find(value)
        // The match always holds digits; a number beyond Int range throws here.
        val number = numberRegex?.value?.toInt() ?: 0
        pluralFun(PluralType.Counted(number))
    }.replace("[$placeholder]", pluralFun(PluralType.NonCounted()))
