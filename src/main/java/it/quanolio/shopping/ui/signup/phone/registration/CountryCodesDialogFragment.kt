/*
 * Shows the country code list in a dialog and passes the chosen code back to the caller. The
 * fragment acts as the adapter's own listener: a row click reaches onCountryCodeSelected. That
 * method forwards the code to the listener stored by newInstance or setCountryClickListener, then
 * closes the dialog.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.signup.phone.registration.adapters.CountryCodesAdapter
import it.quanolio.shopping.util.CountryCodes

class CountryCodesDialogFragment : DialogFragment(), OnCountryCodeSelectedListener {
    /**
     * Kept only in this field, not in the fragment arguments. While it is null, a pick still
     * dismisses the dialog but reports nothing.
     */
    private var onCountryCodeSelectedListener: OnCountryCodeSelectedListener? = null

    companion object {
        @JvmStatic
        fun newInstance(countryClickListener: OnCountryCodeSelectedListener) =
            CountryCodesDialogFragment().also {
                it.setCountryClickListener(countryClickListener)
            }
    }

    override fun onCountryCodeSelected(countryCode: String) {
        onCountryCodeSelectedListener?.onCountryCodeSelected(countryCode)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setTitle(R.string.choose_country)
        return inflater.inflate(R.layout.dialog_country_codes, container, false).apply {
            findViewById<RecyclerView>(R.id.rvCountryCodes).apply {
                layoutManager = LinearLayoutManager(activity)
                // The adapter gets this fragment rather than the outer listener, so every row
                // click passes through onCountryCodeSelected and closes the dialog.
                adapter = CountryCodesAdapter(CountryCodes.getCountryCodesAndNames(), this@CountryCodesDialogFragment)
            }
        }
    }

    fun setCountryClickListener(listener: OnCountryCodeSelectedListener) {
        this.onCountryCodeSelectedListener = listener
    }

}
