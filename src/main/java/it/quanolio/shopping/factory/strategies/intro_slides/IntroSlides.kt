/*
 * Holds slide content and a button label, and builds the Intent that opens the slide screen with
 * them.
 */
package it.quanolio.shopping.factory.strategies.intro_slides

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import it.quanolio.shopping.ui.slide.Slide
import it.quanolio.shopping.ui.slide.SlideActivity

class IntroSlides(
    val slides: ArrayList<Slide>,
    @StringRes val buttonTextRes: Int
) : IntroSlidesStrategy {
    /**
     * Only builds the Intent; starting it is left to the caller.
     */
    override fun setupModule(context: Context): Intent {
        return SlideActivity.createIntroSlidesIntent(
            context,
            buttonTextRes,
            slides
        )
    }
}
