/*
 * Declares the callback through which a chosen country calling code is passed back.
 */
package it.quanolio.shopping.ui.signup.phone.registration

/**
 * Receives the country calling code picked in [CountryCodesDialogFragment].
 */
interface OnCountryCodeSelectedListener {
    fun onCountryCodeSelected(countryCode: String)
}
