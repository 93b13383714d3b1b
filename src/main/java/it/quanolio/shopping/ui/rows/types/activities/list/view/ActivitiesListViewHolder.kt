/*
 * Holds the activity row's views, each resolved by the bind delegate from KotlinEpoxyHolder, and
 * switches them between loading and loaded states when the model asks.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view

import android.view.View
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class ActivitiesListViewHolder : KotlinEpoxyHolder() {
    val container by bind<View>(R.id.container)
    val image by bind<ErrorHandlingImageView>(R.id.image)
    val title by bind<TextView>(R.id.title)
    val date by bind<TextView>(R.id.date)
    private val mock1 by bind<View>(R.id.mock1)
    private val mock2 by bind<View>(R.id.mock2)

    fun showLoading() {
        image.setImageResource(R.drawable.image_loading)
        // Text is cleared so a recycled row shows no earlier activity while loading.
        title.text = null
        date.text = null

        mock1.show()
        mock2.show()
    }

    fun hideLoading() {
        mock1.gone()
        mock2.gone()
    }
}
