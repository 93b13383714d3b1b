/*
 * Renders one activity row from a Loadable. While the item is loading, it shows the holder's
 * loading state. Once data arrives, it hides that state, loads the mobile thumbnail at its stated
 * width and height, writes the name and date only when each is non-blank, and routes container
 * taps to clickAction. unbind clears the listener and resets the image, so a recycled holder keeps
 * neither this row's tap handler nor its picture.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil

@EpoxyModelClass
abstract class ActivitiesListItem : EpoxyModelWithHolder<ActivitiesListViewHolder>() {
    @EpoxyAttribute var clickAction: () -> Unit = {}
    /**
     * Defaults to the loading state, so a model built without an item shows the placeholder look.
     */
    @EpoxyAttribute var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()

    override fun bind(holder: ActivitiesListViewHolder) {
        when (val d = item) {
            is Loadable.LoadingObject -> {
                holder.showLoading()
            }
            is Loadable.Data -> {
                holder.hideLoading()

                holder.image.loadImage(d.data.thumbnail.urls.mobile, d.data.thumbnail.width, d.data.thumbnail.height)
                StringUtil.ifNotBlank(d.data.name) { holder.title.text = it }
                StringUtil.ifNotBlank(d.data.date) { holder.date.text = it }

                holder.container.setOnClickListener {
                    clickAction()
                }
            }
        }
    }

    override fun unbind(holder: ActivitiesListViewHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.drawable.image_loading)
    }
}
