/*
 * Picks one of a PluralString's six forms for a language. getPluralForm reads the language code
 * and sends a Counted amount to a rule for that language group. Most rules test the last one or
 * two digits through the endsIn helpers. A NonCounted type gets the other form, and any language
 * not listed uses the basic one-or-other rule.
 */
package it.quanolio.shopping.util.pluralization

import java.util.Locale

/**
 * Only exactly 1 gives one, so 0, 2 and 21 all give other.
 */
private fun applyBasicRules(string: PluralString, counted: PluralType.Counted): String = when (counted.amount) {
    1 -> string.one
    else -> string.other
}

/**
 * Only exact values are tested here, not last digits, so 0 gives zero, 3 gives few, and both 5 and
 * 21 give many.
 */
private fun applyCzechAndSlovakRules(string: PluralString, counted: PluralType.Counted): String {
    return when (counted.amount) {
        // no items – 0
        0 -> string.zero
        // one item – 1
        1 -> string.one
        // a few items (2-4) – 2
        in 2..4 -> string.few
        // everything else (5, 6, 7…, 16, 17, 18… 65…) – 5
        in 5..Int.MAX_VALUE -> string.many
        // fallback to others group
        else -> string.other
    }
}

/**
 * The teens are checked first, so 12 gives many instead of few. 21 gives one, 25 gives few, and 0,
 * 10 and 20 fall to many.
 */
private fun applyLithuanianRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        endsIn11to19(counted.amount) -> string.many

        endsIn2to9(counted.amount) -> string.few

        endsIn1(counted.amount) -> string.one

        else -> string.many
    }
}

/**
 * 22 gives few through the last-digit rule, because it is above 20. 12 fails that test and falls
 * to many, and 21 also gives many.
 */
private fun applyPolishRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        counted.amount == 0 -> string.zero

        counted.amount == 1 -> string.one

        endsIn2to4(counted.amount) && counted.amount > 20 -> string.few

        counted.amount in 2..4 -> string.few

        counted.amount in 5..Int.MAX_VALUE -> string.many
        // fallback to others group
        else -> string.other
    }
}

/**
 * The teens check comes first, so 11 to 14 give many even though their last digit matches a later
 * rule. 22 gives few, 21 gives one, and 0, 5 and 10 give many.
 */
private fun applyRussianRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        endsIn11to19(counted.amount) -> string.many

        endsIn2to4(counted.amount) -> string.few

        endsIn1(counted.amount) -> string.one

        else -> string.many
    }
}

/**
 * 21 and 31 give one, while 11 is excluded by the > 11 check and gives many. 3 and 22 also give
 * many, since this rule never uses few.
 */
private fun applySerbianAndLatvianRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        counted.amount == 0 -> string.zero

        counted.amount == 1 -> string.one

        counted.amount == 2 -> string.two

        endsIn1(counted.amount) && counted.amount > 11 -> string.one

        else -> string.many
    }
}

/**
 * The helpers look only at the last decimal digit, or at the last two for the teens check.
 */
private fun endsIn1(i: Int) = (i % 10) == 1

private fun endsIn2to4(i: Int) = (i % 10) in 2..4

private fun endsIn2to9(i: Int) = (i % 10) in 2..9

private fun endsIn11to19(i: Int) = (i % 100) in 11..19

/**
 * Only the language code is compared, so a region variant such as it_CH still matches it.
 */
fun PluralString.getPluralForm(pluralType: PluralType, locale: Locale?): String {
    val language = locale?.language ?: Locale.getDefault().language
    return when (pluralType) {
        is PluralType.Counted -> {
            when (language) {
                Locale("cs").language -> applyCzechAndSlovakRules(this, pluralType)
                Locale("da").language -> applyBasicRules(this, pluralType)
                Locale("de").language -> applyBasicRules(this, pluralType)
                Locale("en").language -> applyBasicRules(this, pluralType)
                Locale("it").language -> applyBasicRules(this, pluralType)
                Locale("pl").language -> applyPolishRules(this, pluralType)
                Locale("sk").language -> applyCzechAndSlovakRules(this, pluralType)
                Locale("sr").language -> applySerbianAndLatvianRules(this, pluralType)
                Locale("mk").language -> applyBasicRules(this, pluralType)
                Locale("lv").language -> applySerbianAndLatvianRules(this, pluralType)
                Locale("lt").language -> applyLithuanianRules(this, pluralType)
                Locale("ru").language -> applyRussianRules(this, pluralType)
                // By default, assume that plural group is determined by number 1
                else -> applyBasicRules(this, pluralType)
            }
        }
        is PluralType.NonCounted -> {
            // for not counted entities we don't need to apply complex pluralization rules
            // just return the 'other' version of string
            other
        }
    }
}
