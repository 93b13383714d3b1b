/*
 * Renders post, prize, activity and film results as a title, an emptied subtitle and a thumbnail
 * loaded through ImageHelper.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH

class SimpleSearchVH(mView: View) : SearchSectionItemVH(mView) {

    override fun bind(newItem: SearchSectionItem) {
        super.bind(newItem)
        mView.findViewById<TextView>(R.id.textView_cell_title).text = newItem.title
        // Cleared on each bind so a recycled cell keeps no subtitle from an earlier item.
        mView.findViewById<TextView>(R.id.textView_cell_subtitle).text = ""
        ImageHelper.loadImage(newItem.thumbnail, mView.findViewById(R.id.imageView_cell_image))
    }

}
