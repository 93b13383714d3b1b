/*
 * Sealed Parcelable base for vertical list screens, each carrying its analytics screen.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcelable
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class VerticalListScreen(
    val screen: AnalyticsEvent.ScreenEnum
) : Parcelable
