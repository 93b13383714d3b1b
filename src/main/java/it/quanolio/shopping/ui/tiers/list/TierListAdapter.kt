/*
 * Renders a fixed list of tiers in a RecyclerView. Each row is inflated from one item layout,
 * bound with the tier's name and icon, and reports taps to a listener with that tier's id.
 */
package it.quanolio.shopping.ui.tiers.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.tiers.TierIconCircle
import it.quanolio.shopping.ui.tiers.model.TiersListModel

class TierListAdapter(private val items: List<TiersListModel>,
                      private val clickListener: TierListClickListener) : RecyclerView.Adapter<TierListAdapter.TierVH>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierVH {
        return TierVH(LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_tierlist_item, parent, false))
    }

    /**
     * Uses the row position as the id, so for items [a, b, c] the ids are 0, 1 and 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: TierVH, position: Int) {
        val tier = items[position]
        holder.bind(data = tier)
        // The listener is set again on every bind, so a recycled holder reports the tier it shows
        // now, not the one it first showed.
        holder.itemView.setOnClickListener {
            clickListener.onTierItemCLicked(tier.id)
        }
    }

    /**
     * Looks up the icon and name views once per holder, so bind only sets their contents.
     */
    inner class TierVH(view: View) : RecyclerView.ViewHolder(view) {

        val tierIcon: TierIconCircle = view.findViewById(R.id.tier_icon_circle)

        val tierName: TextView = view.findViewById(R.id.tier_name)

        fun bind(data: TiersListModel) {
            tierName.text = data.name
            tierIcon.setTierIcon(data.icon)
        }

    }
}
