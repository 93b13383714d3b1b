/*
 * Holds the views of one row list item and switches them between a loading look and a cleared
 * state ready for reuse. The loading look shows three mock views over emptied texts and a
 * placeholder image. hideLoading only hides the mocks, so the label hidden by showLoading stays
 * hidden until a bind shows it.
 */
package it.quanolio.shopping.ui.rows.types

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class RowListItemViewHolder : KotlinEpoxyHolder() {
    val container by bind<View>(R.id.layout_main)
    val image by bind<ErrorHandlingImageView>(R.id.iv_image)
    val title by bind<TextView>(R.id.tv_title)
    val pricesSection by bind<ConstraintLayout>(R.id.layout_prices_section)
    val primaryPrice by bind<TextView>(R.id.tv_price_primary)
    val secondaryPrice by bind<TextView>(R.id.tv_price_secondary)
    val subtitle by bind<TextView>(R.id.tv_subtitle)
    val label by bind<TextView>(R.id.tv_label)
    val unavailable by bind<TextView>(R.id.tv_unavailable)

    /**
     * The mock views are visible only between showLoading and hideLoading.
     */
    private val mock1 by bind<View>(R.id.mock_1)
    private val mock2 by bind<View>(R.id.mock_2)
    private val mock3 by bind<View>(R.id.mock_3)

    fun hideLoading() {
        mock1.gone()
        mock2.gone()
        mock3.gone()
    }

    fun showLoading() {
        // Forces the container visible, so a loading row appears even if it was hidden before.
        container.isVisible = true
        image.setImageResource(R.drawable.ic_launcher_fg)
        title.text = null
        primaryPrice.text = null
        secondaryPrice.text = null
        subtitle.text = null
        label.gone()
        mock1.show()
        mock2.show()
        mock3.show()
    }

    /**
     * Resets texts, image and click listener for reuse, but leaves the mocks' and label's
     * visibility untouched.
     */
    fun unbind() {
        container.setOnClickListener(null)
        image.setImageResource(R.drawable.ic_launcher_fg)
        title.text = ""
        pricesSection.show()
        primaryPrice.text = ""
        secondaryPrice.text = ""
        subtitle.text = ""
        label.text = ""
        unavailable.text = ""

        // Restores the two-line title limit so a value set for one item does not carry over to the
        // next.
        title.maxLines = 2
    }
}
