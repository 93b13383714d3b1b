/*
 * Binds one competition to the shared RowSingleViewHolder layout. While the item is loading, it
 * changes nothing. With data, it sets the title, a points line built from the cost, the thumbnail
 * scaled by imageRatio and an optional description, and forwards container taps to clickAction.
 * unbind passes cleanup to the holder's own unbind.
 */
package it.quanolio.shopping.ui.rows.types.competitions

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
abstract class CompetitionRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {
    @EpoxyAttribute var clickAction: () -> Unit = {}
    @EpoxyAttribute var item: Loadable<RowItem.Competition> = Loadable.LoadingObject()

    @EpoxyAttribute var imageRatio = 0f

    override fun bind(holder: RowSingleViewHolder) {
        when (val d = item) {
            is Loadable.LoadingObject -> {
            }
            is Loadable.Data -> {
                holder.title.setTextAndShowIfNotBlank(d.data.name)
                // For a cost of 3 the text is "3 " followed by whatever Plural.points returns for
                // Counted(3).
                holder.subtitle2.text = "${d.data.cost} ${Plural.points(PluralType.Counted(d.data.cost))}"
                holder.image.loadImage(d.data.thumbnail.urls.mobile, imageRatio)

                // When a description is shown, the title is held to one line; without one, the
                // title may use two lines and the subtitle is hidden.
                if (d.data.description.isNotBlank()) {
                    holder.subtitle1.text = d.data.description
                    holder.subtitle1.show()
                    holder.title.maxLines = 1
                } else {
                    holder.title.maxLines = 2
                    holder.subtitle1.gone()
                }

                holder.container.setOnClickListener {
                    clickAction()
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
