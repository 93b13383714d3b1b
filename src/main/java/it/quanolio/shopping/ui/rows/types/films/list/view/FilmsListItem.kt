/*
 * Epoxy model for one film row. A loading item shows the holder's placeholders. A data item fills
 * in the image, title and playing hours and wires the row click to clickAction. unbind removes the
 * listener and resets the image, so recycled rows carry nothing over.
 */
package it.quanolio.shopping.ui.rows.types.films.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.MovieItem

@EpoxyModelClass(layout = R.layout.films_list_item_view)
abstract class FilmsListItem : EpoxyModelWithHolder<FilmItemHolder>() {

    @EpoxyAttribute
    var item: Loadable<MovieItem> = Loadable.LoadingObject()

    /**
     * Left out of Epoxy's model hashing, so a new lambda on its own does not mark the model as
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickAction: () -> Unit = {}

    override fun bind(holder: FilmItemHolder) {
        // Loading rows return early, so they never get a click listener.
        when (item) {
            is Loadable.LoadingObject<*> -> {
                holder.showLoading()
                return
            }
            is Loadable.Data<*> -> Unit
        }

        holder.hideLoading()
        (item as Loadable.Data<MovieItem>).data.let {
            holder.image.loadImage(it.image?.urls?.mobile)
            holder.title.text = it.title
            holder.playingHours.text = it.playingHours
        }

        holder.container.setOnClickListener {
            clickAction()
        }
    }

    override fun unbind(holder: FilmItemHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.drawable.default_placeholder)
    }
}
