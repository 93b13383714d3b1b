/*
 * Follows a new visitor from launch through the intro slides, the auth screen's skip option and
 * the follow-categories screen to the main screen, asserting the type of each screen. Picking the
 * first category and confirming must leave at least one follow on the backend. The guest's id is
 * not read from the app but found by scanning the backend.
 */
package it.quanolio.shopping.signin

import android.widget.CheckBox
import android.widget.LinearLayout
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.slide.SlideActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A3, A4, A11: intro slides -> auth screen -> skip -> follow categories -> main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun slidesLeadToAuthThenSkipToFollowCategoriesThenMain() {
        backend = AppRunner.startBackend()
        val slides = AppRunner.follow(AppRunner.launchApp())
        assertTrue(slides.javaClass.simpleName, slides is SlideActivity)
        slides.findViewById<android.view.View>(R.id.action_button).performClick()
        val auth = AppRunner.follow(slides)
        assertTrue(auth.javaClass.simpleName, auth is AuthActivity)
        val texts = AppRunner.texts(auth)
        // The subtitle confirms that the auth screen's content is in place before the skip is
        // tapped.
        assertTrue(texts.toString(), texts.contains(auth.getString(R.string.auth_subtitle)))

        assertTrue(texts.toString(), AppRunner.tap(auth, auth.getString(R.string.auth_skip_with_blank)))
        val follow = AppRunner.follow(auth)
        assertTrue(follow.javaClass.simpleName, follow is FollowCategoriesActivity)
        val list = follow.findViewById<LinearLayout>(R.id.follow_categories_list)
        // The category checkboxes appear asynchronously, so the list is polled until it has a
        // child; the cast requires each child to be a CheckBox.
        assertTrue(AppRunner.idleUntil { list.childCount > 0 })
        val first = list.getChildAt(0) as CheckBox
        first.performClick()
        follow.findViewById<android.view.View>(R.id.follow_categories_done).performClick()
        val main = AppRunner.follow(follow)
        assertTrue(main.javaClass.simpleName, main is MainActivity)
        // Takes the lowest id in 101..200 that the backend knows as a guest; first throws
        // NoSuchElementException if there is none.
        val guest = (101..200).first { backend!!.guest(it) != null }
        assertTrue(backend!!.follows(guest).isNotEmpty())
    }
}
