/*
 * Parcelable launch settings for SlideActivity: analytics screen, button text, slides, and an
 * optional destination activity.
 */
package it.quanolio.shopping.ui.slide

import android.app.Activity
import android.os.Parcelable
import androidx.annotation.StringRes
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import kotlinx.parcelize.Parcelize

@Parcelize
data class SlideActivityConfig(
    val screen: ScreenEnum,
    @StringRes val buttonTextRes: Int,
    val slides: ArrayList<Slide>,
    val destination: Class<out Activity>?
) : Parcelable
