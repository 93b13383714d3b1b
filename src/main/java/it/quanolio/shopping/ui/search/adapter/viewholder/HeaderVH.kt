/*
 * Binds a search section header cell by writing the header's type text into its title view each
 * time the adapter binds it.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionHeader

class HeaderVH(private val mView: View) : RecyclerView.ViewHolder(mView) {

    fun bind(item: SearchSectionHeader) {
        mView.findViewById<TextView>(R.id.textView_section_header).text = item.type
    }

}
