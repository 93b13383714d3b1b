/*
 * Covers links in the app's own scheme, push messages and queued analytics, each against a fresh
 * backend with the app already at its main screen. openLink resolves a link through the package
 * manager, as the system would, and follows the started activity. pushHost builds the push service
 * so a test can hand it messages and tokens directly. Links are checked for a shop, a tab, an
 * unknown key and an item that fails to load, whose retry and close dialog must survive a
 * rotation.
 */
package it.quanolio.shopping.more

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.deeplink.view.DeeplinkTransientActivity
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.services.push.PushMessagingService
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H1 deeplinks, H2 push, H3 analytics. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkPushEventsTest {
    private var backend: BackendStub? = null
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppRunner.stop(backend)

    /** Opens [query] as a link of the app's scheme, as the phone does: to the activity the manifest names for it. */
    private fun openLink(query: String): Activity {
        // The scheme comes from a string resource, so the tests follow whatever scheme the build
        // sets.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.deeplink_scheme)}://open?$query"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // error fails the test when no activity in the manifest takes the link.
        val target = app.packageManager.resolveActivity(view, 0)?.activityInfo ?: error("no activity takes $view")
        // setClassName makes the intent explicit for the resolved activity before it is launched.
        return AppRunner.follow(AppRunner.launch(view.setClassName(target.packageName, target.name)))
    }

    @Test
    fun shopDeeplinkOpensTheShop() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // shop_id=3 must open ShopDetailsActivity and show that shop's name from the backend.
        val screen = openLink("shop_id=3")
        assertTrue(screen.javaClass.simpleName, screen is ShopDetailsActivity)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(screen).contains("TechWorld") })
    }

    @Test
    fun screenDeeplinkOpensTheTab() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // screen=more must land on MainActivity with the More tab's terms entry on screen.
        val screen = openLink("screen=more")
        assertTrue(screen.javaClass.simpleName, screen is MainActivity)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(screen).contains(screen.getString(R.string.tos)) })
    }

    @Test
    fun unknownDeeplinkJustOpensTheApp() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // An unknown key still opens MainActivity, but without switching to More.
        val screen = openLink("promo=estate")
        assertTrue(screen.javaClass.simpleName, screen is MainActivity)
        assertFalse(AppRunner.texts(screen).contains(screen.getString(R.string.tos)))
    }

    @Test
    fun deeplinkWhoseItemFailsToLoadOffersRetry() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // post_id=999 names an item that fails to load, so the transient activity must show a
        // retry dialog.
        val screen = openLink("post_id=999")
        assertTrue(screen.javaClass.simpleName, screen is DeeplinkTransientActivity)
        val retry = screen.getString(R.string.deeplink_dialog_retry)
        assertTrue(AppRunner.idleUntil { AppRunner.dialogView()?.let { AppRunner.texts(it).contains(retry) } == true })
        // The request count before the retry; the wait below needs it to grow and a dialog to show
        // again.
        val requests = backend!!.requestCount()
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, retry))
        assertTrue(AppRunner.idleUntil { backend!!.requestCount() > requests && AppRunner.dialogView() != null })
        // Close must end the transient activity.
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, screen.getString(R.string.deeplink_dialog_close)))
        assertTrue(AppRunner.idleUntil { screen.isFinishing })
    }

    @Test
    fun theFailedDeeplinkScreenStillClosesAfterARotation() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        val first = openLink("post_id=999")
        val close = first.getString(R.string.deeplink_dialog_close)
        // A lambda, so the same check runs before and after the recreation.
        val closeShows = { AppRunner.dialogView()?.let { AppRunner.texts(it).contains(close) } == true }
        assertTrue(AppRunner.idleUntil(done = closeShows))
        // recreate returns the new instance, which must show the close dialog again and finish
        // when it is tapped.
        val screen = AppRunner.recreate(first)
        assertTrue(AppRunner.idleUntil(done = closeShows))
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, close))
        assertTrue(AppRunner.idleUntil { screen.isFinishing })
    }

    /** The app's service to which the push host hands tokens and messages. */
    private fun pushHost() = Robolectric.buildService(PushMessagingService::class.java).create().get()

    @Test
    fun pushShowsANotificationThatOpensTheAppAtItsLink() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // The data map marks the message as the app's own and carries a title, the text and a deep
        // link.
        val message = RemoteMessage(mapOf("from_quanolio" to "1", "title" to "Novità", "message" to "Nuovo negozio",
            "deep_link" to "shop_id=3"))
        pushHost().onMessageReceived(message)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Nuovo negozio", shadowOf(notification).contentText)
        // The content intent opens SplashActivity with the link in an extra; launching it must
        // lead to the shop's screen.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertTrue(open.hasExtra("notification_deeplink"))
        val screen = AppRunner.follow(AppRunner.launch(open))
        assertTrue(screen.javaClass.simpleName, screen is ShopDetailsActivity)
    }

    @Test
    fun theAppsStartSendsThePushToken() {
        backend = AppRunner.startBackend()
        AppRunner.mainScreen(backend!!)
        // The token the app starts with must reach the backend; after onNewToken, the backend must
        // list only the new one.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(AppRunner.idleUntil { backend!!.pushTokens() == listOf(token) })
        pushHost().onNewToken("token-42")
        assertTrue(AppRunner.idleUntil { backend!!.pushTokens() == listOf("token-42") })
    }

    @Test
    fun queuedEventsAreSentWhenTheAppGoesToTheBackground() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!)
        assertTrue(AppRunner.tap(main, main.getString(R.string.more)))
        assertTrue(AppRunner.tap(main, main.getString(R.string.tos)))
        // Once the app goes to the background, the terms tap must reach the backend as a
        // CLICKED_TOS event.
        AppRunner.toBackground()
        assertTrue(AppRunner.idleUntil { backend!!.events().any { it.get("type")?.asString == "CLICKED_TOS" } })
    }
}
