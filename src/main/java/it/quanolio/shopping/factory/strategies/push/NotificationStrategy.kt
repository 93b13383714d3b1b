/*
 * PushMessagingService calls pushReceived only on strategies whose shouldHandlePush returned true
 * for that same message.
 */
package it.quanolio.shopping.factory.strategies.push

import com.google.firebase.messaging.RemoteMessage

/**
 * A push backend: init at app start, new tokens and received pushes it should handle.
 */
interface NotificationStrategy {
    fun init()

    fun pushReceived(remoteMessage: RemoteMessage)

    fun newPushToken(token: String)

    fun shouldHandlePush(remoteMessage: RemoteMessage): Boolean
}
