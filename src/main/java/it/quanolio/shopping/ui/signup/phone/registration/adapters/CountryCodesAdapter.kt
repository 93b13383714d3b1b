/*
 * Fills a RecyclerView with one row per entry of countriesRes, each showing a full country name
 * and a country code that CountryCodes derives from that entry. onCreateViewHolder inflates the
 * row layout, onBindViewHolder writes the two texts, and a tap on a row passes its code text to
 * the listener.
 */
package it.quanolio.shopping.ui.signup.phone.registration.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.signup.phone.registration.OnCountryCodeSelectedListener
import it.quanolio.shopping.util.CountryCodes

class CountryCodesAdapter(
	private val countriesRes: List<String>,
	private var clickListenerCountry: OnCountryCodeSelectedListener
) : RecyclerView.Adapter<CountryCodesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return countriesRes.size
    }

    /**
     * Both texts come from the same countriesRes entry at this position, so a row's name and code
     * describe one country.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvCountryName.text = CountryCodes.getPropertyFromCountryRes(
            countriesRes[position],
            CountryCodes.CountryCodeProperty.COUNTRY_NAME_FULL
        )

		holder.tvCountryCodeNumber.text = CountryCodes.getPropertyFromCountryRes(
            countriesRes[position],
            CountryCodes.CountryCodeProperty.COUNTRY_CODE
        )
	}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country_code, parent, false)

        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		var tvCountryName: TextView = itemView.findViewById(R.id.tvCountryName)
        var tvCountryCodeNumber: TextView = itemView.findViewById(R.id.tvCountryCodeNumber)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Reads the code back from the TextView, which holds whatever the last bind wrote, so a
         * recycled holder reports the row it currently shows.
         */
        override fun onClick(view: View) {
            clickListenerCountry.onCountryCodeSelected(tvCountryCodeNumber.text.toString())
		}
	}
}
