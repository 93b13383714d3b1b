/*
 * Small String extensions for lazy defaults, app-language capitalization, HTML line breaks,
 * SHA-256 hex hashing and accent-insensitive comparison.
 */
@file:JvmName("StringUtilKt")

package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import java.security.MessageDigest
import java.text.Collator
import java.util.Locale

/**
 * Only null or "" triggers defaultValue, which runs lazily; a blank " " is returned unchanged.
 */
fun String?.ifNullOrEmpty(
    defaultValue: () -> String,
) = if (this == null || this.isEmpty()) defaultValue() else this

fun String.containsUpperCase(): Boolean = this.any { it.isUpperCase() }

fun String.capitalizeFor(language: String): String {
    val firstLanguage = QuanolioApplication.appContext.resources.getString(R.string.language)
    // Capitalizes only when language equals the app's R.string.language value and no letter is
    // already uppercase, so "milk" becomes "Milk" but "pH" stays.
    return if (language == firstLanguage && !containsUpperCase())
        this.titlecaseFirstChar() else this
}

fun String.replaceNewLineForHtmlTag(): String {
    return this.replace("\n", "<br/>")
}

fun String.appendStar() = "$this *"

fun String.sha256() = hashString(this, "SHA-256")

/**
 * Each digest byte becomes two lowercase hex digits, so SHA-256 always yields 64 characters.
 */
private fun hashString(
    input: String,
    type: String
) = MessageDigest.getInstance(type)
    .digest(input.toByteArray())
    .fold("") { str, it -> str + "%02x".format(it) }

fun String.equalsIgnoreMarks(other: String): Boolean {
    val collator = Collator.getInstance(Locale.ENGLISH)
    // PRIMARY strength ignores case and accents, so " Café" and "cafe" compare equal after
    // trimming.
    collator.strength = Collator.PRIMARY
    return collator.compare(this.trim(), other.trim()) == 0
}

/**
 * Extension function to properly capitalize only the first character of a string
 */
fun String.titlecaseFirstChar(): String =
    if (this.isNotEmpty()) {
        this.replaceFirstChar { it.titlecase() }
    } else {
        this
    }
