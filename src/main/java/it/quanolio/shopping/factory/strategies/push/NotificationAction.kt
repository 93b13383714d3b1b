/*
 * Parcelable, so a push's outcome can travel in an Intent or Bundle. Deeplink keeps the raw
 * string, Message and PointSuccess carry an optional title, and None is a singleton with no data.
 */
package it.quanolio.shopping.factory.strategies.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What opening a push leads to.
 */
sealed class NotificationAction : Parcelable {
    @Parcelize
    data class Deeplink(val rawDeeplink: String) : NotificationAction()

    @Parcelize
    data class Message(val title: String?, val message: String) : NotificationAction()

    @Parcelize
    data class PointSuccess(val title: String?, val message: String) : NotificationAction()

    @Parcelize
    object None : NotificationAction()
}
