/*
 * Holds the views of a single row item, bound by id from its layout, and is open so other holders
 * can extend it. unbind empties and hides the title, subtitles, prices, unavailable text and cost,
 * drops the click listener and puts back the placeholder image. The label is left unchanged.
 */
package it.quanolio.shopping.ui.rows.types

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone

open class RowSingleViewHolder : KotlinEpoxyHolder() {
    val container by bind<View>(R.id.layout_main)
    val image by bind<ErrorHandlingImageView>(R.id.iv_image)
    val title by bind<TextView>(R.id.tv_title)
    val subtitle1 by bind<TextView>(R.id.tv_subtitle_1)
    val pricePrimary by bind<TextView>(R.id.tv_price_primary)
    val priceSecondary by bind<TextView>(R.id.tv_price_secondary)
    val subtitle2 by bind<TextView>(R.id.tv_subtitle_2)
    val label by bind<TextView>(R.id.tv_label)
    val unavailable by bind<TextView>(R.id.tv_unavailable)
    val cost by bind<TextView>(R.id.tv_cost)

    /**
     * Since each of these views ends up gone, the next bind must show every view it fills, or that
     * view stays hidden instead of showing stale text.
     */
    fun unbind() {
        container.setOnClickListener(null)
        image.setImageResource(R.drawable.ic_launcher_fg)
        title.apply {
            text = ""
            gone()
        }
        subtitle1.apply {
            text = ""
            gone()
        }
        subtitle2.apply {
            text = ""
            gone()
        }
        pricePrimary.apply {
            text = ""
            gone()
        }
        priceSecondary.apply {
            text = ""
            gone()
        }
        unavailable.apply {
            text = ""
            gone()
        }
        cost.apply {
            text = ""
            gone()
        }
    }
}
