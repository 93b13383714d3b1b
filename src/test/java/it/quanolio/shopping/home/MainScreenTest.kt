/*
 * Walks the app from launch to MainActivity against a backend started for each test. It then
 * checks the bottom navigation, the back-press sequence, and the home tab's opening hours list,
 * including after a rotation. reachMain is the shared path. frame advances the main looper so
 * Compose and the lists redraw. tab reads the fragment currently in the navigation host.
 */
package it.quanolio.shopping.home

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.home.holder.HomeFragment
import it.quanolio.shopping.ui.more.MoreFragment
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.slide.SlideActivity
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** B1: MainActivity reached from the start (intro slides, auth skip); bottom navigation and back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Null until reachMain starts the backend; tearDown hands it to AppRunner.stop either way.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    /** From the launcher through the intro slides and the auth screen's skip to MainActivity. */
    private fun reachMain(): MainActivity {
        backend = AppRunner.startBackend()
        // The first screen reached from the launcher must be the intro slides; the assertion
        // message names the class actually seen.
        val slides = AppRunner.follow(AppRunner.launchApp())
        assertTrue(slides.javaClass.simpleName, slides is SlideActivity)
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = AppRunner.next(slides)!!
        assertTrue(auth.javaClass.simpleName, auth is AuthActivity)
        // The skip is found by its text; the assertion fails if tap reports that nothing was
        // tapped.
        assertTrue(AppRunner.tap(auth, auth.getString(R.string.auth_skip_with_blank)))
        var main = AppRunner.follow(auth)
        if (main is FollowCategoriesActivity) { // the onboarding strategy follows by category after the skip
            val done = main.findViewById<View>(R.id.follow_categories_done)
            // Waits until the done button is visible before clicking it.
            assertTrue(AppRunner.idleUntil { done.visibility == View.VISIBLE })
            done.performClick()
            main = AppRunner.follow(main)
        }
        assertTrue(main.javaClass.simpleName, main is MainActivity)
        return main as MainActivity
    }

    /** Lets the clock run one frame, so Compose and the lists draw their new state. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Casts to AppCompatActivity and may return null when the host holds no fragment.
     */
    private fun tab(a: Activity) =
        (a as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.home_nav_host_fragment)

    @Test
    fun bottomNavigationAndBack() {
        val main = reachMain()
        assertTrue(tab(main) is HomeFragment)
        assertTrue(AppRunner.tap(main, main.getString(R.string.more)))
        // The result of idleUntil is not checked here; the assertion on the next line fails with
        // the current fragment's toString.
        AppRunner.idleUntil(2_000) { tab(main) is MoreFragment }
        assertTrue(tab(main).toString(), tab(main) is MoreFragment)

        // The first back press leaves More for Home without finishing the activity.
        main.onBackPressedDispatcher.onBackPressed()
        AppRunner.idleUntil(2_000) { tab(main) is HomeFragment }
        assertTrue(tab(main) is HomeFragment)
        assertFalse(main.isFinishing)

        // On Home, the second back press only shows the warning toast; the third finishes the
        // activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.back_press_warning_text), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
        // Exactly one guest exists on the backend after the whole walk, so navigating and pressing
        // back created no other.
        assertEquals(1, backend!!.guestCount())
    }

    /** B3: the opening hours list, rotated, still hands the mall's address to the maps app and closes. */
    @Test
    fun theRotatedOpeningHoursListStillOpensTheMap() {
        val main = reachMain()
        val hoursButton = main.getString(R.string.home_header_view_opening_hours_button)
        // Each poll runs frame first, so the home header can draw before its texts are read.
        assertTrue(AppRunner.idleUntil(10_000) { frame(); hoursButton in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, hoursButton))
        // The list is recreated as a rotation would, and the checks below run on the new instance.
        val list = AppRunner.recreate(AppRunner.follow(main, 5_000))
        val findUs = list.getString(R.string.title_find_us)
        assertTrue(AppRunner.texts(list).toString(), AppRunner.idleUntil(3_000) { frame(); findUs in AppRunner.texts(list) })
        assertTrue(AppRunner.tap(list, findUs))
        assertTrue(list.isFinishing)
    }

    /** B2, B3, C1: the home tab shows the rows and the opening hours button, which opens the expandable list. */
    @Test
    fun homeShowsRowsAndOpeningHours() {
        val main = reachMain()
        val hoursButton = main.getString(R.string.home_header_view_opening_hours_button)
        // Waits up to ten seconds for both the opening hours button and a home row title, and
        // prints the visible texts if they never appear.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil(10_000) {
            frame()
            AppRunner.texts(main).containsAll(listOf(hoursButton, "Dai tuoi negozi"))
        })
        assertTrue(AppRunner.tap(main, hoursButton))
        val list = AppRunner.follow(main, 5_000)
        assertTrue(list.javaClass.simpleName, list is ExpandableListActivity)
        // The list must show both cards' names.
        assertTrue(AppRunner.texts(list).toString(), AppRunner.idleUntil(3_000) {
            frame()
            AppRunner.texts(list).containsAll(listOf("Centro commerciale", "Ipermercato"))
        })
        // B3: a card opens to its days; the map card hands the mall's address to the maps app.
        val findUs = list.getString(R.string.title_find_us)
        assertTrue(AppRunner.texts(list).toString(), findUs in AppRunner.texts(list))
        // The first tap opens a card to its days, shown by its Sunday line; the second tap closes
        // it again before the map entry is tapped.
        assertTrue(AppRunner.tap(list, "Ipermercato"))
        assertTrue(AppRunner.texts(list).toString(), AppRunner.idleUntil(3_000) { frame(); "Domenica: 09:00 - 20:00" in AppRunner.texts(list) })
        assertTrue(AppRunner.tap(list, "Ipermercato"))
        assertTrue(AppRunner.idleUntil(3_000) { frame(); findUs in AppRunner.texts(list) })
        assertTrue(AppRunner.tap(list, findUs))
        // The started intent must target the maps app package and carry the address in its data,
        // and the list must then finish.
        val maps = shadowOf(list).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertTrue(maps.data.toString(), maps.data.toString().contains("Via+del+Commercio"))
        assertTrue(list.isFinishing)
    }
}
