/*
 * Binds one reward onto a RowSingleViewHolder as an Epoxy model once its data has loaded. The
 * attributes set before binding decide the image aspect ratio, whether a points price appears and
 * what a click does. bind reads them to fill the title, price, image and subtitle, and unbind
 * hands cleanup to the holder.
 */
package it.quanolio.shopping.ui.rows.types.rewards

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class RewardRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var showPoints = false

    /**
     * Starts as a loading placeholder; while it stays a LoadingObject, bind leaves the holder
     * exactly as it was.
     */
    @EpoxyAttribute
    var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    /**
     * Sets the price text to a medium sans-serif face at 18sp, so a points price stands out more
     * than the holder's default style.
     */
    private fun setBigPrice(textView: TextView) {
        with(textView) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
    }

    override fun bind(holder: RowSingleViewHolder) {
        item.let { safeItem ->
            when (safeItem) {
                is Loadable.LoadingObject -> {
                    // noop
                }
                is Loadable.Data -> {
                    with(holder) {
                        title.setTextAndShowIfNotBlank(safeItem.data.name)
                        // The price text joins the cost and its counted plural from Plural.points:
                        // a cost of 250 gives "250 " followed by the plural word for a count of
                        // 250.
                        if (showPoints) {
                            pricePrimary.show()
                            pricePrimary.text = "${safeItem.data.cost} ${Plural.points(PluralType.Counted(safeItem.data.cost))}"
                            setBigPrice(pricePrimary)
                        } else {
                            pricePrimary.gone()
                        }

                        image.loadImage(safeItem.data.thumbnail.urls.mobile, imageRatio)

                        // A non-blank info line fills the second row, so the title is held to one
                        // line; without it the title may wrap to two lines.
                        if (!safeItem.data.info.isBlank()) {
                            subtitle1.text = safeItem.data.info
                            subtitle1.show()
                            title.maxLines = 1
                        } else {
                            title.maxLines = 2
                            subtitle1.gone()
                        }

                        // The listener calls clickAction when clicked, not when bound, so the
                        // current attribute value is used.
                        container.setOnClickListener { clickAction() }
                    }
                }
            }
        }
    }

    /**
     * Runs Epoxy's own unbind first, then lets the holder release its views.
     */
    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
