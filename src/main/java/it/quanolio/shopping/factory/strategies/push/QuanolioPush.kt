/*
 * Handles push messages that carry a Quanolio or loyalty club key. shouldHandlePush checks those
 * keys, and pushReceived turns the data into a system notification. newPushToken posts a new token
 * to the backend for the locally stored guest. init starts Firebase with the application context,
 * and the guest repository and API are injected lazily through Koin.
 */
package it.quanolio.shopping.factory.strategies.push

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.Endpoint
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.launchSafe
import it.quanolio.shopping.util.notifications.NotificationBuilder
import it.quanolio.shopping.util.retry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.firebase.FirebaseApp

class QuanolioPush() : NotificationStrategy, KoinComponent {
    companion object {
        const val QUANOLIO_PUSH_DATA_KEY = "notification_deeplink"
        private const val FROM_QUANOLIO_KEY = "from_quanolio"
        private const val FROM_PLACEWISE_KEY = "loyalty_club_id"
        private const val PUSH_ID = 4455
    }

    private val guestRepository: IGuestRepository by inject()
    private val quanolioApi: IQuanolioApi by inject()

    override fun init() {
        FirebaseApp.initializeApp(QuanolioApplication.appContext)
    }

    override fun pushReceived(remoteMessage: RemoteMessage) {
        // Data without a "message" entry produces no notification, while a missing title is passed
        // on as null.
        val message = remoteMessage.data["message"]
        if (message != null) {
            sendNotification(
                remoteMessage.data["title"],
                message,
                QuanolioPushData.fromDataMap(remoteMessage.data),
            )
        }
    }

    override fun newPushToken(token: String) {
        // This runs on the IO dispatcher in a new scope. With no local guest nothing is sent;
        // otherwise the endpoint post is awaited inside retry(5).
        CoroutineScope(Dispatchers.IO).launchSafe {
            guestRepository.getLocalGuest()?.let { localGuest ->
                retry(5) {
                    quanolioApi.endpointPosts(Endpoint(localGuest.id, token)).await()
                }
            }
        }
    }

    override fun shouldHandlePush(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey(FROM_QUANOLIO_KEY) ||
            remoteMessage.data.containsKey(FROM_PLACEWISE_KEY)

    /**
     * Every notification uses the same PUSH_ID, so a newer push replaces the one still shown
     * instead of adding another.
     */
    private fun sendNotification(title: String?, message: String, data: QuanolioPushData) {
        val context = QuanolioApplication.appContext
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(
            PUSH_ID,
            NotificationBuilder.buildPushNotification(
                context = context,
                title = title,
                message = message,
                data = data,
            ),
        )
    }
}
