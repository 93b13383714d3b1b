/*
 * Builds the app's push notifications and registers the one channel they post to. registerChannels
 * creates the channel with id PUSH_ID from string resources, and buildPushNotification targets
 * that same id. On Android versions with channels, that channel has to be registered before a
 * built notification is posted. Tapping the notification opens SplashActivity with the push data
 * attached as an extra.
 */
package it.quanolio.shopping.util.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.ui.splash.SplashActivity

import java.util.Random

object NotificationBuilder {

    private const val PUSH_ID = "push"

    private fun registerChannel(context: Context, title: String?, description: String) {

        val channel = NotificationChannel(PUSH_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = description

        // Creating a channel whose id already exists updates its name and description instead of
        // adding a second channel, so registration can repeat on every start.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    fun buildPushNotification(context: Context, title: String?, message: String, data: QuanolioPushData): Notification {

        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("notification_deeplink", data)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent
        // that targets the same activity.
        val pendingIntent = PendingIntent.getActivity(
            context, Random().nextInt() /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        val builder = NotificationCompat.Builder(context, PUSH_ID)

        // The title is set only when non-null; otherwise the notification shows without one.
        title?.let {
            builder.setContentTitle(it)
        }

        return builder
            .setSmallIcon(R.drawable.ic_sbw_logo_for_notification)
            .setContentText(message)
            .setColor(ContextCompat.getColor(context, R.color.primaryColor))
            .setContentIntent(pendingIntent)
            .setVibrate(longArrayOf(0, 1000))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .build()
    }

    fun registerChannels(context: Context) {
        val name = context.getString(R.string.notification_channel_name)
        val description = context.getString(R.string.notification_channel_description)
        registerChannel(context, name, description)
    }

}
