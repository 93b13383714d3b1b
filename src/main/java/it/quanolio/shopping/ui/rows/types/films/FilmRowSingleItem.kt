/*
 * Binds one film to the shared single-row holder, with the title and image taken from the loaded
 * data and a click action. Nothing is bound while the item is still loading. On recycle, Epoxy's
 * unbind runs and then the holder's own.
 */
package it.quanolio.shopping.ui.rows.types.films

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.StringUtil

@EpoxyModelClass
abstract class FilmRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var item: Loadable<RowItem.Film> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    /**
     * Passed straight to loadImage, so the 0f default applies unless a caller sets a ratio.
     */
    @EpoxyAttribute
    var imageRatio: Float = 0f

    override fun bind(holder: RowSingleViewHolder) {
        with(holder) {
            val currentItem = item
            // A loading item leaves the holder's views as they were.
            when (currentItem) {
                is Loadable.LoadingObject -> return
                is Loadable.Data -> {
                    // A blank title is skipped, so the title view keeps its previous text.
                    StringUtil.ifNotBlank(currentItem.data.title) { title.text = it }

                    // A missing thumbnail or URL set makes this pass null instead of throwing.
                    image.loadImage(
                        currentItem.data.thumbnail?.urls?.mobile,
                        imageRatio,
                    )

                    container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
