/*
 * Shows one activity as a single large cell. Unlike the list variant, it does nothing while the
 * item is loading. When the activity has a date, the title gives up a line to make room for the
 * date subtitle.
 */
package it.quanolio.shopping.ui.rows.types.activities

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class ActivityRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()
    var imageRatio: Float = 0f
    var clickAction: (() -> Unit) = { }

    override fun bind(holder: RowSingleViewHolder) {
        // The loading branch is empty on purpose: the holder keeps whatever it currently shows
        // until data arrives.
        when (val item = item) {
            is Loadable.LoadingObject -> {
            }
            is Loadable.Data -> {
                holder.title.setTextAndShowIfNotBlank(item.data.name)
                holder.image.loadImage(item.data.thumbnail.urls.mobile, imageRatio)
                // The title and subtitle share space. With a date, the title is held to 1 line and
                // the subtitle shows. Without one, the title may wrap to 2 lines and the subtitle
                // is removed.
                if (item.data.date.isNotBlank()) {
                    holder.subtitle1.setTextAndShowIfNotBlank(item.data.date)
                    holder.subtitle1.show()
                    holder.title.maxLines = 1
                } else {
                    holder.title.maxLines = 2
                    holder.subtitle1.gone()
                }

                holder.container.setOnClickListener {
                    clickAction.invoke()
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
