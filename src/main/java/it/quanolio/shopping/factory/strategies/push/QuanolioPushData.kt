/*
 * Turns the string data of a push into message ids plus a single NotificationAction. It accepts
 * either a plain map or a Bundle; the map is copied into a Bundle so both inputs go through
 * fromBundle. Parcelize lets the result be written to a Parcel.
 */
package it.quanolio.shopping.factory.strategies.push

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuanolioPushData(
    // Push message ids
    val pushIds: PushMessageIds,
    // Action derived from the deep link and message fields, which could either be an in app deep link, or a basic notification
    val action: NotificationAction,
) : Parcelable {
    companion object {
        const val NOTIFICATION_MESSAGE_KEY = "message"
        const val NOTIFICATION_TITLE_KEY = "title"

        private const val DEEP_LINK_KEY = "deep_link"
        private const val DEEP_LINK_URI_KEY = "uri"
        private const val MESSAGE_ID = "message_id"
        private const val GUEST_PUSH_MESSAGE_ID = "guest_push_message_id"
        private const val PUSH_MESSAGE_ID = "push_message_id"

        private const val POINT_SUCCESS_RAW_DEEP_LINK = "screen=point_success"

        fun fromDataMap(dataMap: Map<String, String>): QuanolioPushData =
            fromBundle(
                Bundle().apply {
                    dataMap.forEach {
                        putString(it.key, it.value)
                    }
                },
            )

        fun fromBundle(bundle: Bundle): QuanolioPushData {
            val deepLink = bundle.getString(DEEP_LINK_KEY) ?: bundle.deepLinkFromUri()
            val message = bundle.getString(NOTIFICATION_MESSAGE_KEY)
            val title = bundle.getString(NOTIFICATION_TITLE_KEY)
            val pushIds = PushMessageIds(
                bundle.getString(MESSAGE_ID),
                bundle.getString(GUEST_PUSH_MESSAGE_ID),
                bundle.getString(PUSH_MESSAGE_ID),
            )
            return QuanolioPushData(
                pushIds = pushIds,
                action = when (deepLink) {
                    POINT_SUCCESS_RAW_DEEP_LINK -> message?.let {
                        NotificationAction.PointSuccess(
                            title = title,
                            message = message,
                        )
                    } ?: NotificationAction.None
                    null -> message?.let {
                        NotificationAction.Message(
                            title = title,
                            message = message,
                        )
                    } ?: NotificationAction.None
                    else -> NotificationAction.Deeplink(deepLink)
                },
            )
        }

        /**
         * Yields null when there is no uri entry, the URI has no query, or parsing throws.
         */
        private fun Bundle.deepLinkFromUri() =
            getString(DEEP_LINK_URI_KEY)?.let {
                try {
                    Uri.parse(it).query
                }
                catch (e: Exception) {
                    null
                }
            }
    }
}
