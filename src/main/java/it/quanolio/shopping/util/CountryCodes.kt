/*
 * Reads comma-separated country entries from a string-array resource and sorts them by full name
 * with a Collator for the default locale. getPropertyFromCountryRes splits one entry and picks the
 * short name, full name or code by position.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import java.text.Collator
import java.util.Locale

object CountryCodes {
    fun getCountryCodesAndNames(): List<String> {
        return QuanolioApplication.appContext.resources.getStringArray(R.array.public_country_code)
            .sortedWith(compareBy(Collator.getInstance(Locale.getDefault())) {
                getPropertyFromCountryRes(
                    it,
                    CountryCodeProperty.COUNTRY_NAME_FULL
                )
            })
    }

    enum class CountryCodeProperty() {
        COUNTRY_NAME_SHORT,
        COUNTRY_NAME_FULL,
        COUNTRY_CODE,
    }

    fun getPropertyFromCountryRes(countryRes: String, property: CountryCodeProperty): String {
        // Empty fields after the last non-empty one are trimmed, so "a,b,c," gives [a, b, c];
        // entries need at least three fields for the index lookup below.
        val elements = countryRes.split(",".toRegex()).subList2LastNonEmpty().toTypedArray()
        return when (property) {
            CountryCodeProperty.COUNTRY_CODE -> elements[2]
            CountryCodeProperty.COUNTRY_NAME_FULL -> elements[1]
            CountryCodeProperty.COUNTRY_NAME_SHORT -> elements[0]
        }
    }

    private fun List<String>.subList2LastNonEmpty(): List<String> =
        this.subList(0, this.indexOfLast { it.isNotEmpty() } + 1)
}
