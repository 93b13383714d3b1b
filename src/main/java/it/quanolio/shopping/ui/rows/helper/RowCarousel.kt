/*
 * Epoxy carousel for rows with nested scrolling turned off and no snap helper, so items scroll
 * freely.
 */
package it.quanolio.shopping.ui.rows.helper

import android.content.Context
import com.airbnb.epoxy.Carousel

class RowCarousel(context: Context) : Carousel(context) {

    init {
        isNestedScrollingEnabled = false
    }

    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
        return null
    }
}
