/*
 * The service the Firebase messaging SDK calls into. Both callbacks forward to the push strategies
 * held by AppStrategiesFactory.
 */
package it.quanolio.shopping.services.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.quanolio.shopping.factory.AppStrategiesFactory

/**
 * The push host's entry into the app: a new token goes to every push backend, a message to the
 * notification strategies that handle it.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) = updatePushBackends(token)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Every strategy whose shouldHandlePush returns true receives the message, in list order,
        // so one push can reach several backends or none.
        AppStrategiesFactory.instance.notificationStrategy
            .filter { it.shouldHandlePush(remoteMessage) }
            .forEach { it.pushReceived(remoteMessage) }
    }
}
