/*
 * Binds a fixed list of OptionListItem rows into a RecyclerView. OptionHolder looks up the icon,
 * title and subtitle views once per inflated row. onBindViewHolder then copies text, subtitle,
 * color, icon tint and click listener from the item at that position.
 */
package it.quanolio.shopping.ui.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class OptionListItemsAdapter(
    private val context: Context,
    private val items: List<OptionListItem>
) : RecyclerView.Adapter<OptionListItemsAdapter.OptionHolder>() {

    /**
     * The id is simply the position, so an item's id changes if the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val currentItem = items[position]

        holder.mTextView.text = currentItem.itemText

        // Both branches run on every bind because holders are recycled. A row with a blank
        // subtitle must undo whatever an earlier item set on that view.
        with (holder.subtitleText) {
            if (currentItem.itemSubtitle.isNotBlank()) {
                text = currentItem.itemSubtitle
                show()
            } else {
                gone()
            }
        }

        ContextCompat.getColor(context, currentItem.textColorRes).let { holder.mTextView.setTextColor(it) }

        val icon = currentItem.iconDrawable
        // mutate() keeps the tint from spreading to other drawables that share the same resource
        // state. With a null tint resource the icon is set unchanged.
        currentItem.iconTintColorRes?.let {
            DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, it))
        }
        holder.mImageView.setImageDrawable(icon)

        // The listener is reassigned on each bind so a recycled row never keeps the previous
        // item's click action.
        holder.itemView.setOnClickListener(currentItem.onClickListener)
    }

    inner class OptionHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageView: ImageView = mView.findViewById(R.id.option_icon)
        val mTextView: TextView = mView.findViewById(R.id.option_text)
        val subtitleText: TextView = mView.findViewById(R.id.option_subtitle)
    }
}
