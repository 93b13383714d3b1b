/*
 * Converts a first and last name to and from a JSON array string using Gson, with a lenient reader
 * that never throws.
 */
package it.quanolio.shopping.ui.demographics.parser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Stores first and last name as a JSON array of two strings
fun createNameString(firstName: CharSequence, lastName: CharSequence): String {
    return Gson().toJson(listOf(firstName.toString().trim(), lastName.toString().trim()), object :
        TypeToken<List<String>>() {}.type)
}

@Throws
fun readNameString(valuesString: String): List<String> {
    return Gson().fromJson(valuesString, object :
        TypeToken<List<String>>() {}.type)
}

fun readSafeNameString(valuesString: String): Pair<String, String> {
    return try {
        val values = readNameString(valuesString)
        // Any parse failure, a null result or fewer than two elements lands in the catch and
        // yields two empty strings; elements after the second are ignored.
        values[0] to values[1]
    } catch (t: Throwable) {
        "" to ""
    }
}
