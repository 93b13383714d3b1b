/*
 * Runs the rewards flows from the app's start against a BackendStub held in the shared `backend`
 * field, which `tearDown` stops after each test. Tests sign in through AppRunner, then tap labels,
 * drag sliders and press dialog buttons. `AppRunner.follow` yields each activity that a step
 * starts. Each result is checked both on screen and in the backend's stored guest: balance,
 * redemptions and vouchers. `swipe` fakes a finger drag. `startWithAnActiveRedemption` posts a
 * redemption through the app's own API before relaunching. `redeemWithCode` runs the
 * swipe-and-code path. `tapWallet` finds an unlabelled Compose button through the semantics tree.
 */
package it.quanolio.shopping.rewards

import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.stub.server.BackendStub
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import org.junit.Assert.assertEquals
import it.quanolio.shopping.ui.tiers.details.TierDetailsActivity
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.ui.rewards.point_expiry.PointExpiryActivity
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import org.koin.java.KoinJavaComponent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.nio.file.Files
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** D1-D7: the rewards tab and what it leads to, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    /**
     * Nullable because each test creates it; it must be set before helpers such as
     * `redeemWithCode` use it.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun rewardsTabAsksAVisitorToSignIn() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        assertTrue(AppRunner.tap(main, main.getString(R.string.rewards)))
        // Keeping the poll's result lets the assertion print the visible texts as of the failure.
        val shown = AppRunner.idleUntil { main.getString(R.string.auth_loyalty_title) in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), shown)
    }

    @Test
    fun rewardsTabShowsTheLoyaltyScreenWhenSignedIn() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        assertTrue(AppRunner.tap(main, main.getString(R.string.rewards)))
        // The reward title comes from the stub's data and only shows once the signed-in loyalty
        // screen has loaded.
        val shown = AppRunner.idleUntil { "Caffè omaggio" in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), shown)
    }

    /** Drags [slider] from its left edge past its right one, as a finger would. */
    private fun swipe(slider: View) {
        // One timestamp serves as both down time and event time for every event, so the four form
        // a single gesture.
        val t = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        // Four events along the vertical middle: down at x = 1 just inside the left edge, a move
        // to the centre, a move 10 px past the right edge, and up there. For a 300 px slider that
        // is x = 1, 150, 310, 310.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to slider.width / 2f,
                MotionEvent.ACTION_MOVE to slider.width + 10f, MotionEvent.ACTION_UP to slider.width + 10f)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun aRewardIsRedeemedBySwipingAndConfirming() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val guestId = backend!!.guestByEmail("mario@example.com").get("id").asInt
        // Grants 120 points, so the balance covers the reward whatever the seeded balance is.
        backend!!.grantPoints(guestId, 120)
        AppRunner.tap(main, main.getString(R.string.rewards))
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Caffè omaggio" in AppRunner.texts(main) })
        // Read after the grant, so the check below sees only what the redemption takes.
        val before = backend!!.guest(guestId).get("balance").asInt
        assertTrue(AppRunner.tap(main, "Caffè omaggio"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is RewardDetailsActivity)
        AppRunner.idleUntil { details.findViewById<View>(R.id.redeem_slider)?.isShown == true }
        swipe(details.findViewById(R.id.redeem_slider))
        // Confirms the redemption dialog raised by the completed swipe.
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        val confirmation = AppRunner.follow(details)
        assertTrue(confirmation.javaClass.simpleName, confirmation is RedemptionConfirmationActivity)
        // The confirmation shows the redemption code: an "R" followed by digits.
        assertTrue(AppRunner.idleUntil { AppRunner.texts(confirmation).any { it.startsWith("R") && it.drop(1).all(Char::isDigit) } })
        // The coffee costs 50, so the balance drops by exactly 50, for example from 170 to 120.
        assertEquals(before - 50, backend!!.guest(guestId).get("balance").asInt)
    }

    @Test
    fun pointHistoryShowsActionsWithTheRunningBalanceThenExpiry() {
        backend = AppRunner.startBackend()
        // Registered with a known password here, so the same credentials are passed to the login
        // below.
        val guestId = backend!!.registerGuest("mario@example.com", "password1")
        backend!!.grantPoints(guestId, 40)
        val main = AppRunner.logInFromStart(backend!!, "mario@example.com", "password1")
        AppRunner.tap(main, main.getString(R.string.more))
        AppRunner.idleUntil { main.getString(R.string.your_rewards_amp_points) in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), AppRunner.tap(main, main.getString(R.string.your_rewards_amp_points)))
        val history = AppRunner.follow(main)
        assertTrue(history.javaClass.simpleName, history is PointHistoryActivity)
        // The expected text is formatted from the backend's balance, so the screen must show the
        // backend's own figure.
        val balance = history.getString(R.string.point_history_balance, backend!!.guest(guestId).get("balance").asInt)
        assertTrue(AppRunner.texts(history).toString(), AppRunner.idleUntil { balance in AppRunner.texts(history) })
        // The expiry link sits on the history screen and must open its own activity.
        assertTrue(AppRunner.tap(history, history.getString(R.string.app_config_point_expiry_title)))
        val expiry = AppRunner.follow(history)
        assertTrue(expiry.javaClass.simpleName, expiry is PointExpiryActivity)
    }

    @Test
    fun tiersListOpensATiersDetails() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        AppRunner.tap(main, main.getString(R.string.rewards))
        // Both tier names must be listed before one is opened.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Argento" in AppRunner.texts(main) && "Oro" in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, "Argento"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is TierDetailsActivity)
        assertTrue(AppRunner.texts(details).toString(), AppRunner.idleUntil { "Argento" in AppRunner.texts(details) })
    }

    /** A signed-in guest who redeemed the free coffee (not yet picked up) opens the app again: the main screen. */
    private fun startWithAnActiveRedemption(): Activity {
        backend = AppRunner.startBackend()
        // Registers the guest and grants 60 points, enough for the redemption posted below.
        backend!!.grantPoints(backend!!.registerGuest("mario@example.com", "password1"), 60)
        AppRunner.logInFromStart(backend!!)
        // Posts the redemption through the app's Koin-held API, with `blockingGet` waiting for the
        // backend's answer. The app never sees it through its screens.
        KoinJavaComponent.get<ConsumerApi>(ConsumerApi::class.java).redemptionsPost(RedemptionRequestBody(1)).blockingGet()
        // Relaunches the app, so the main screen must learn of the redemption from the backend.
        return AppRunner.follow(AppRunner.launchApp())
    }

    /**
     * The active-redemption card is found by its countdown text; null when no card shows.
     */
    private fun card(main: Activity) = AppRunner.texts(main).firstOrNull { it.startsWith("Pick up in") }

    @Test
    fun anActiveRedemptionCountsDownOnACardThatOpensItsCode() {
        val main = startWithAnActiveRedemption()
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { card(main) != null })
        val first = card(main)
        // Moves the main looper's clock 2 seconds on, so the countdown text has to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The card must still be there with a different text than before.
        assertTrue(AppRunner.idleUntil(3_000) { card(main).let { it != null && it != first } })
        assertTrue(AppRunner.tap(main, card(main)!!))
        val confirmation = AppRunner.follow(main)
        assertTrue(confirmation.javaClass.simpleName, confirmation is RedemptionConfirmationActivity)
        // The confirmation shows the code as "R" followed by one or more digits.
        assertTrue(AppRunner.texts(confirmation).toString(), AppRunner.idleUntil { AppRunner.texts(confirmation).any { it.matches(Regex("R\\d+")) } })
    }

    @Test
    fun aPickedUpRewardEndsOnTheCelebrationScreen() {
        val main = startWithAnActiveRedemption()
        AppRunner.idleUntil { card(main) != null }
        AppRunner.tap(main, card(main)!!)
        val confirmation = AppRunner.follow(main)
        // "Fatto" is the confirmation's pick-up button label.
        AppRunner.idleUntil { "Fatto" in AppRunner.texts(confirmation) }
        assertTrue(AppRunner.texts(confirmation).toString(), AppRunner.tap(confirmation, "Fatto"))
        val success = AppRunner.follow(confirmation)
        assertTrue(success.javaClass.simpleName, success is RedemptionSuccessScreenActivity)
        assertTrue(AppRunner.texts(success).toString(), AppRunner.idleUntil { "Hai riscattato Caffè omaggio." in AppRunner.texts(success) })
        // A fresh launch after pick-up; after up to 3 seconds of idling no card may show, as the
        // redemption is no longer active.
        val again = AppRunner.follow(AppRunner.launchApp())
        AppRunner.idleUntil(3_000)
        assertEquals(null, card(again))
    }

    @Test
    fun aVoucherFromTheWalletIsRedeemed() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val guestId = backend!!.guestByEmail("mario@example.com").get("id").asInt
        AppRunner.tap(main, main.getString(R.string.rewards))
        AppRunner.idleUntil { main.getString(R.string.wallet_button_title) in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), AppRunner.tap(main, main.getString(R.string.wallet_button_title)))
        val wallet = AppRunner.follow(main)
        assertTrue(wallet.javaClass.simpleName, wallet is VoucherListActivity)
        assertTrue(AppRunner.texts(wallet).toString(), AppRunner.idleUntil { "Benvenuto" in AppRunner.texts(wallet) })
        assertTrue(AppRunner.tap(wallet, "Benvenuto"))
        val details = AppRunner.follow(wallet)
        assertTrue(details.javaClass.simpleName, details is VoucherDetailsActivity)
        AppRunner.idleUntil { details.findViewById<View>(R.id.swipeButton)?.isShown == true }
        swipe(details.findViewById(R.id.swipeButton))
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        val success = AppRunner.follow(details)
        assertTrue(success.javaClass.simpleName, success is RedemptionSuccessScreenActivity)
        assertTrue(AppRunner.texts(success).toString(), "Buono usato." in AppRunner.texts(success))
        // The used voucher is removed from the guest's wallet on the backend.
        assertEquals(0, backend!!.guest(guestId).getAsJsonArray("vouchers").size())
    }

    @Test
    fun aRedemptionTheBackendRefusesForAShortBalanceShowsWhy() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val guestId = backend!!.guestByEmail("mario@example.com").get("id").asInt
        AppRunner.tap(main, main.getString(R.string.rewards))
        AppRunner.idleUntil { "Caffè omaggio" in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), AppRunner.tap(main, "Caffè omaggio"))
        val details = AppRunner.follow(main)
        AppRunner.idleUntil { details.findViewById<View>(R.id.redeem_slider)?.isShown == true }
        backend!!.grantPoints(guestId, -20) // meanwhile points are spent elsewhere: 30 left, the coffee costs 50
        swipe(details.findViewById(R.id.redeem_slider))
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        // Allows up to 10_000 for the refusal to reach a dialog.
        assertTrue(AppRunner.dialogShows("Non hai abbastanza punti.", 10_000))
        // Nothing was taken: 30 points remain and no redemption was recorded, since 30 is less
        // than the 50 the coffee costs.
        assertEquals(30, backend!!.guest(guestId).get("balance").asInt)
        assertEquals(0, backend!!.guest(guestId).getAsJsonArray("redemptions").size())
    }

    /** Mario, [points] richer, opens [reward] from the Rewards tab, swipes it and types [code]: the screen that follows. */
    private fun redeemWithCode(reward: String, points: Int, code: String): Activity {
        // Uses the `backend` field, so callers must start the backend first.
        val main = AppRunner.logInFromStart(backend!!)
        // Points are granted after login, so the Rewards tab loads the new balance when opened.
        backend!!.grantPoints(backend!!.guestByEmail("mario@example.com").get("id").asInt, points)
        AppRunner.tap(main, main.getString(R.string.rewards))
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { reward in AppRunner.texts(main) })
        AppRunner.tap(main, reward)
        val details = AppRunner.follow(main)
        AppRunner.idleUntil { details.findViewById<View>(R.id.redeem_slider)?.isShown == true }
        swipe(details.findViewById(R.id.redeem_slider))
        // The completed swipe opens a dialog asking for a code instead of a plain confirmation.
        AppRunner.idleUntil { AppRunner.alertDialog() != null }
        val dialog = AppRunner.alertDialog()!!
        // The code goes into the dialog's `edt_tmp_item_quantity` field before its positive button
        // is pressed.
        dialog.findViewById<TextView>(R.id.edt_tmp_item_quantity)!!.text = code
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Returns whatever the details screen starts next, which differs by reward: a success or a
        // confirmation screen.
        return AppRunner.follow(details)
    }

    @Test
    fun aStaffRewardIsRedeemedWithTheCodeOnTheStaffsScreen() {
        backend = AppRunner.startBackend()
        // The staff code is read from the stub, so it matches whatever the backend expects.
        val success = redeemWithCode("Buono da 10 €", 150, backend!!.staffCode())
        assertTrue(success.javaClass.simpleName, success is RedemptionSuccessScreenActivity)
        assertTrue(AppRunner.texts(success).toString(), AppRunner.idleUntil { "Hai riscattato Buono da 10 €." in AppRunner.texts(success) })
        // The reward leaves the balance at zero.
        assertEquals(0, backend!!.guestByEmail("mario@example.com").get("balance").asInt)
    }

    @Test
    fun aShopDiscountIsUnlockedWithTheTillsSwitchPayCode() {
        backend = AppRunner.startBackend()
        // The till's code comes from the stub; this reward leads to a confirmation screen rather
        // than the success screen.
        val confirmation = redeemWithCode("Sconto 20% in TechWorld", 50, backend!!.switchPayCode())
        assertTrue(confirmation.javaClass.simpleName, confirmation is RedemptionConfirmationActivity)
        assertEquals(0, backend!!.guestByEmail("mario@example.com").get("balance").asInt)
    }

    /** Taps the wallet button (an image, no text): the clickable just before the node showing [done]. */
    private fun tapWallet(view: View, done: String): Boolean {
        // True if the node or any descendant has a Text entry equal to `done`.
        fun shows(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == done } == true || n.children.any(::shows)
        fun walk(n: SemanticsNode): Boolean {
            // The first clickable child that shows `done`, or -1 if none does.
            val i = n.children.indexOfFirst { it.config.getOrNull(SemanticsActions.OnClick) != null && shows(it) }
            // Clicks the sibling just before it and returns the click's result. If `i` is 0 or -1,
            // `i - 1` is out of range, `getOrNull` gives null and the search goes on.
            n.children.getOrNull(i - 1)?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
            // Otherwise the search descends into every child until one succeeds.
            return n.children.any(::walk)
        }
        // A Compose host is searched through its unmerged semantics tree, other view groups
        // through their children, and any other view gives false.
        return when (view) {
            is ViewRootForTest -> walk(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).any { tapWallet(view.getChildAt(it), done) }
            else -> false
        }
    }

    /** Native graphics: the code image is drawn from the screen (vectors included) into a real PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withoutGoogleWalletTheWalletButtonSavesTheCodeImageWhereAsked() {
        backend = AppRunner.startBackend()
        val confirmation = redeemWithCode("Sconto 20% in TechWorld", 50, backend!!.switchPayCode())
        assertTrue(confirmation.javaClass.simpleName, confirmation is RedemptionConfirmationActivity)
        // Waits for the Done label, which anchors the wallet button's position.
        AppRunner.idleUntil { confirmation.getString(R.string.done) in AppRunner.texts(confirmation) }
        assertTrue(AppRunner.texts(confirmation).toString(), tapWallet(confirmation.window.decorView, confirmation.getString(R.string.done)))
        // Peeks without consuming, so the next line can still take the request.
        assertTrue(AppRunner.idleUntil(3_000) { shadowOf(confirmation).peekNextStartedActivityForResult() != null })
        // Takes the document request so its intent can be answered.
        val asked = shadowOf(confirmation).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.action)
        // The suggested file name is "code_" plus the redemption code.
        assertTrue(asked.getStringExtra(Intent.EXTRA_TITLE).toString(), asked.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("code_R\\d+")))
        // A temporary file stands in for the place the user picks.
        val file = File(Files.createTempDirectory("wallet").toFile(), "code.png")
        // Answers the request as if that file were chosen, so the app writes the image to its URI.
        shadowOf(confirmation).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppRunner.idleUntil(500)
        // The file was written.
        assertTrue(file.length() > 0)
        // It decodes as an image with a nonzero size.
        assertTrue(BitmapFactory.decodeFile(file.path).let { it != null && it.width > 0 && it.height > 0 })
    }

    @Test
    fun theRedemptionCodeStopsBeingPickableWhenItsTimeRunsOut() {
        val main = startWithAnActiveRedemption()
        AppRunner.idleUntil { card(main) != null }
        AppRunner.tap(main, card(main)!!)
        val confirmation = AppRunner.follow(main)
        assertTrue(AppRunner.idleUntil { "Fatto" in AppRunner.texts(confirmation) })
        // Moves the main looper's clock 16 minutes on; after that the Fatto button must no longer
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertTrue(AppRunner.texts(confirmation).toString(), AppRunner.idleUntil { "Fatto" !in AppRunner.texts(confirmation) })
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp") // the whole tiers card shows, its Get Points button too
    fun theHomePointsOpenTheTiersCardWithTheProgressToTheNextTier() {
        backend = AppRunner.startBackend()
        backend!!.grantPoints(backend!!.registerGuest("mario@example.com", "password1"), 60)
        val main = AppRunner.logInFromStart(backend!!)
        // The home screen shows the guest's points, and tapping that text opens the tiers card in
        // a dialog.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "110 points" in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, "110 points"))
        assertTrue(AppRunner.idleUntil { AppRunner.dialogView() != null })
        val card = AppRunner.dialogTexts()
        // The card names the current tier and shows progress as points over the next tier's
        // threshold, here 110 of 300.
        assertTrue(card.toString(), "Argento" in card && card.any { it.startsWith("110/300") })
        // the card's Get Points button opens the actions sheet with the ways to earn points
        AppRunner.touch(AppRunner.dialogView()!!, AppRunner.dialogView()!!.findViewById(R.id.actionButton))
        // The sheet lists the ways to earn points, for example scanning a QR code.
        assertTrue(AppRunner.dialogTexts().toString(), AppRunner.idleUntil { "Scansiona un codice QR" in AppRunner.dialogTexts() })
    }
}
