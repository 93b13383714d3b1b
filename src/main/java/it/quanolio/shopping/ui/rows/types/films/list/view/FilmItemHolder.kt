/*
 * Holds the views of one film row and switches between placeholder mock views and real content.
 * showLoading first clears the title and hours and resets the image to the default placeholder,
 * then shows the mocks, so a reused holder shows nothing of an earlier film. hideLoading only
 * hides the mocks and leaves the caller to fill in the content views.
 */
package it.quanolio.shopping.ui.rows.types.films.list.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class FilmItemHolder : KotlinEpoxyHolder() {

    val container by bind<ConstraintLayout>(R.id.filmsListItemContainer)
    val image by bind<ErrorHandlingImageView>(R.id.filmsListItemImage)
    val title by bind<TextView>(R.id.filmsListItemFilmTitle)
    val playingHours by bind<TextView>(R.id.filmsListItemPlayingHours)

    private val thumbnailMock by bind<View>(R.id.filmsListItemThumbnailMock)
    private val titleMock by bind<View>(R.id.filmsListItemTitleMock)
    private val openingHoursMock by bind<View>(R.id.filmsListItemOpeningHoursMock)

    fun hideLoading() {
        thumbnailMock.gone()
        titleMock.gone()
        openingHoursMock.gone()
    }

    fun showLoading() {
        image.setImageResource(R.drawable.default_placeholder)
        title.text = null
        playingHours.text = null

        thumbnailMock.show()
        titleMock.show()
        openingHoursMock.show()
    }
}
