/*
 * Binds a reward onto a RowListItemViewHolder for list rows and covers its loading state too.
 * While the item is a LoadingObject, the row shows the holder's loading look if
 * enableLoadingStates is set, and otherwise is made invisible. Once Data arrives, the loading look
 * is removed, the row is made visible again, and the name, image, points price and unavailable
 * text are filled in.
 */
package it.quanolio.shopping.ui.rows.types.rewards

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class RewardsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    @EpoxyAttribute
    var enableLoadingStates = false

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    @EpoxyAttribute
    var showPrice = true

    override fun bind(holder: RowListItemViewHolder) {
        item.let { safeItem ->
            when (safeItem) {
                is Loadable.LoadingObject -> {
                    if (enableLoadingStates) {
                        holder.showLoading()
                    } else {
                        // INVISIBLE, unlike GONE, keeps the row's space in the layout while there
                        // is nothing to show.
                        holder.container.visibility = View.INVISIBLE
                    }

                    // Leaves bind at once so none of the data steps run for a placeholder.
                    return@bind
                }
                is Loadable.Data -> {
                    // Clears any loading look left by an earlier placeholder bind of this holder
                    // before the row is filled.
                    holder.hideLoading()

                    with(holder) {
                        container.visibility = View.VISIBLE

                        title.text = safeItem.data.name
                        image.loadImage(safeItem.data.thumbnail.urls.mobile, imageRatio)

                        if (showPrice) {
                            pricesSection.show()
                            // Cost plus its counted plural, such as 40 followed by the plural word
                            // for a count of 40.
                            primaryPrice.setTextAndShowIfNotBlank("${safeItem.data.cost} ${Plural.points(PluralType.Counted(safeItem.data.cost))}")
                        } else {
                            pricesSection.gone()
                        }

                        // The image is faded exactly when the unavailable text is non-empty, and
                        // that same text goes into the unavailable label.
                        image.fade(safeItem.data.unavailable.isNotEmpty())
                        unavailable.text = safeItem.data.unavailable

                        container.setOnClickListener { clickAction() }
                        // The list row never shows a subtitle for rewards.
                        subtitle.gone()
                    }
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
