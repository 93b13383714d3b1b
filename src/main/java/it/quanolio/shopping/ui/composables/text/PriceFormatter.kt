/*
 * Formats, parses and checks decimal numbers with the default locale's number format, using no
 * grouping and at least two fraction digits. Where the separator is a dot, 3f formats as 3.00 and
 * 1234.5f as 1234.50.
 */
package it.quanolio.shopping.ui.composables.text

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class PriceFormatter: INumericFormatter {
    private val decimalFormat: DecimalFormat

    init {
        val chosenLocale = Locale.getDefault()
        val format = NumberFormat.getInstance(chosenLocale) as DecimalFormat
        format.isDecimalSeparatorAlwaysShown = false
        format.isGroupingUsed = false
        format.minimumFractionDigits = 2

        decimalFormat = format
    }

    override fun format(f: Float?): String? {
        return f?.let { decimalFormat.format(it) }
    }

    override fun parse(value: String): Float? {
        return try {
            // Reads only the leading number; empty or unparseable text throws and yields null.
            val number = decimalFormat.parse(value)
            number?.toFloat()
        }catch (e: java.lang.Exception) {
            null
        }
    }

    override fun validateText(text: String): Boolean {
        val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
        val allowedCharacters = "0123456789".plus(decimalSeparator)

        for (char in text) {
            if (!allowedCharacters.contains(char.toString())) {
                return false
            }
        }
        // Only digits and the separator pass, with at most one separator, so minus signs are
        // rejected while empty text passes.
        return text.count { it == decimalSeparator } <= 1
    }

}
