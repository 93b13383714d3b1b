/*
 * Follows the visitor path from the home tab's follow-more-shops card to the shop list, follows
 * one shop there and checks that the follow reaches the backend. The card sits at the end of a
 * horizontal row, so every horizontal list is scrolled to its end before its text is sought. After
 * the list's row shows the follow, the test goes back and opens the shops tab to see the count. It
 * then leaves that tab, since the follow is sent only then, and polls the backend's follows for
 * the guest.
 */
package it.quanolio.shopping.home

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** B4: the home tab's "follow more shops" card opens the list of the mall's shops to follow. */
@RunWith(RobolectricTestRunner::class)
class FollowMoreShopsTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun followingAShopFromTheHomeCardReachesTheBackend() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        // The expected text is the card's title and description joined by a newline, the single
        // text the card is looked up by.
        val card = main.getString(R.string.follow_more_shops_title) + "\n" + main.getString(R.string.follow_more_shops_description)
        // The card closes the posts row: swiped to its end, as a person does.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { scrollCarousels(main.window.decorView); card in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, card))
        val list = AppRunner.next(main)!!
        assertTrue(list.javaClass.simpleName, list is FollowMoreShopsActivity)
        assertTrue(AppRunner.texts(list).toString(), AppRunner.idleUntil { frame(); "TechWorld" in AppRunner.texts(list) })
        val row = AppRunner.rowOf(list.window.decorView, "TechWorld")!!
        AppRunner.touch(row, row.findViewById(R.id.follow_shop_button))
        // The row is looked up again on each poll, since the list may rebind a different view for
        // it once the follow is shown.
        assertTrue(AppRunner.texts(row).toString(), AppRunner.idleUntil {
            frame()
            main.getString(R.string.followed_shops_already_in_signup_button_text) in
                AppRunner.texts(AppRunner.rowOf(list.window.decorView, "TechWorld")!!)
        })
        // Back on the main screen: the shops tab shows the follow and sends it when it is left.
        (list as FollowMoreShopsActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRunner.tap(main, main.getString(R.string.shops)))
        // One shop followed out of the one shop in its category.
        val followed = main.getString(R.string.shop_following_x_of_y_shops, 1, 1) // Elettronica: TechWorld
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { followed in AppRunner.texts(main) })
        AppRunner.tap(main, main.getString(R.string.home))
        // The guest id is read from the local guest repository that Koin provides, the same guest
        // the backend stores follows under.
        val guestId = KoinJavaComponent.get<IGuestRepository>(IGuestRepository::class.java).getLocalGuest()!!.id
        // The follows must be exactly the one shop with id 3, sent after the shops tab was left by
        // tapping home.
        assertTrue(AppRunner.idleUntil { backend!!.follows(guestId) == listOf(3) })
    }

    /** Lets the clock run one frame, so the list draws its new items. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Walks the view tree depth first. Each horizontal LinearLayoutManager list jumps to its last
     * adapter position, while other views are only descended into.
     */
    private fun scrollCarousels(v: View) {
        if (v is RecyclerView && (v.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            v.scrollToPosition(v.adapter!!.itemCount - 1)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) scrollCarousels(v.getChildAt(i))
    }
}
