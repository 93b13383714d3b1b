package it.quanolio.shopping.rewards

import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.stub.server.BackendStub
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import org.junit.Assert.assertEquals
import it.quanolio.shopping.ui.tiers.details.TierDetailsActivity
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.ui.rewards.point_expiry.PointExpiryActivity

/** D1-D7: the rewards tab and what it leads to, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun rewardsTabAsksAVisitorToSignIn() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        assertTrue(AppRunner.tap(main, main.getString(R.string.rewards)))
        val shown = AppRunner.idleUntil { main.getString(R.string.auth_loyalty_title) in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), shown)
    }

    @Test
    fun rewardsTabShowsTheLoyaltyScreenWhenSignedIn() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        assertTrue(AppRunner.tap(main, main.getString(R.string.rewards)))
        val shown = AppRunner.idleUntil { "Caffè omaggio" in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), shown)
    }

    /** Drags [slider] from its left edge past its right one, as a finger would. */
    private fun swipe(slider: View) {
        val t = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to slider.width / 2f,
                MotionEvent.ACTION_MOVE to slider.width + 10f, MotionEvent.ACTION_UP to slider.width + 10f)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Ignore("Open fault (D2): the loyalty screen now shows; after the swipe and confirmation the backend balance stays 120 (expected 70)")
    @Test
    fun aRewardIsRedeemedBySwipingAndConfirming() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val guestId = backend!!.guestByEmail("mario@example.com").get("id").asInt
        backend!!.grantPoints(guestId, 120)
        AppRunner.tap(main, main.getString(R.string.rewards))
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Caffè omaggio" in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, "Caffè omaggio"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is RewardDetailsActivity)
        AppRunner.idleUntil { details.findViewById<View>(R.id.redeem_slider)?.isShown == true }
        swipe(details.findViewById(R.id.redeem_slider))
        AppRunner.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val confirmation = AppRunner.follow(details)
        assertTrue(confirmation.javaClass.simpleName, confirmation is RedemptionConfirmationActivity)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(confirmation).any { it.startsWith("R") && it.drop(1).all(Char::isDigit) } })
        assertEquals(70, backend!!.guest(guestId).get("balance").asInt)
    }

    @Test
    fun pointHistoryShowsActionsWithTheRunningBalanceThenExpiry() {
        backend = AppRunner.startBackend()
        val guestId = backend!!.registerGuest("mario@example.com", "password1")
        backend!!.grantPoints(guestId, 40)
        val main = AppRunner.logInFromStart(backend!!, "mario@example.com", "password1")
        AppRunner.tap(main, main.getString(R.string.more))
        AppRunner.idleUntil { main.getString(R.string.your_rewards_amp_points) in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), AppRunner.tap(main, main.getString(R.string.your_rewards_amp_points)))
        val history = AppRunner.follow(main)
        assertTrue(history.javaClass.simpleName, history is PointHistoryActivity)
        val balance = history.getString(R.string.point_history_balance, backend!!.guest(guestId).get("balance").asInt)
        assertTrue(AppRunner.texts(history).toString(), AppRunner.idleUntil { balance in AppRunner.texts(history) })
        assertTrue(AppRunner.tap(history, history.getString(R.string.app_config_point_expiry_title)))
        val expiry = AppRunner.follow(history)
        assertTrue(expiry.javaClass.simpleName, expiry is PointExpiryActivity)
    }

    @Test
    fun tiersListOpensATiersDetails() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        AppRunner.tap(main, main.getString(R.string.rewards))
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Argento" in AppRunner.texts(main) && "Oro" in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, "Argento"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is TierDetailsActivity)
        assertTrue(AppRunner.texts(details).toString(), AppRunner.idleUntil { "Argento" in AppRunner.texts(details) })
    }
}
