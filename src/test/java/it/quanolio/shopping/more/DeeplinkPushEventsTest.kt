package it.quanolio.shopping.more

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.services.push.updatePushBackends
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H1 deeplinks, H2 push, H3 analytics. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkPushEventsTest {
    private var backend: BackendStub? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun shopDeeplinkOpensTheShop() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mall.example/app?shop_id=3"), app, SplashActivity::class.java)
        val screen = AppRunner.follow(AppRunner.launch(link))
        assertTrue(screen.javaClass.simpleName, screen is ShopDetailsActivity)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(screen).contains("TechWorld") })
    }

    @Test
    fun pushShowsANotificationThatOpensTheAppAtItsLink() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        val message = RemoteMessage(mapOf("from_quanolio" to "1", "title" to "Novità", "message" to "Nuovo negozio",
            "deep_link" to "shop_id=3"))
        val push = AppStrategiesFactory.instance.notificationStrategy.single { it.shouldHandlePush(message) }
        push.pushReceived(message)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Nuovo negozio", shadowOf(notification).contentText)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertTrue(open.hasExtra("notification_deeplink"))
        val screen = AppRunner.follow(AppRunner.launch(open))
        assertTrue(screen.javaClass.simpleName, screen is ShopDetailsActivity)
    }

    @Test
    fun newPushTokenIsSentToTheBackend() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        updatePushBackends("token-42")
        assertTrue(AppRunner.idleUntil { backend!!.pushTokens() == listOf("token-42") })
    }

    @Test
    fun queuedEventsAreUploaded() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_LOYALTY_BUTTON)
        Thread { Events.sendAllEvents() }.apply { start(); join() }
        assertTrue(backend!!.events().any { it.toString().contains("CLICKED_LOYALTY_BUTTON", ignoreCase = true) })
    }
}
