/*
 * Binds a fixed list of malls into RecyclerView rows showing each mall's name, and reports the
 * tapped mall's id through the supplied callback.
 */
package it.quanolio.shopping.ui.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R

class MallSelectorAdapter(
    private val dataSet: List<MallSelectorItem>,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<MallSelectorAdapter.ViewHolder>() {

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = dataSet[position]
        viewHolder.textView.text = item.mallName
        // A new listener is set on every bind because recycled holders are reused for other
        // positions; it captures this position's item.
        viewHolder.itemView.setOnClickListener {
            clickListener.invoke(item.mallId)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val v = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.item_row_mall, viewGroup, false)

        return ViewHolder(v)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView

        init {
            textView = view.findViewById(R.id.textViewItem)
        }
    }
}
