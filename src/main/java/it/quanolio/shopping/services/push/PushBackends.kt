/*
 * Gets the Firebase messaging token on the IO dispatcher and passes it to each notification
 * strategy. The overload that takes a String sends an already known token straight to the same
 * strategies.
 */
package it.quanolio.shopping.services.push

import com.google.firebase.messaging.FirebaseMessaging
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.util.launchSafe
import it.quanolio.shopping.util.retry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await

fun updatePushBackends() {
    CoroutineScope(Dispatchers.IO).launchSafe {
        retry(5) {
            // await suspends the coroutine until Firebase's token task completes, without blocking
            // an IO thread.
            FirebaseMessaging.getInstance().token.await().let { token ->
                updatePushBackends(token!!)
            }
        }
    }
}

fun updatePushBackends(token: String) {
    AppStrategiesFactory.instance.notificationStrategy.forEach {
        it.newPushToken(token)
    }
}
