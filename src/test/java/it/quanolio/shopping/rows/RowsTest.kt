package it.quanolio.shopping.rows

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import it.quanolio.shopping.ui.rows.types.games.screen.GamePlayer
import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenActivity
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.types.games.list.view.GamesListItem_
import it.quanolio.shopping.ui.rows.types.rewards.list.view.RewardsListExclusiveSeparator_
import it.quanolio.shopping.ui.rows.view_holder.ListRowTitleItem_
import it.quanolio.shopping.ui.rows.view_holder.SingleRowTitleItem_
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C1-C6: the rows of the home tab, their see-all lists and the content screens they open, from the start. */
@RunWith(RobolectricTestRunner::class)
class RowsTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun shows(a: Activity, text: String, timeoutMs: Long = 5_000) =
        AppRunner.idleUntil(timeoutMs) { frame(); text in AppRunner.texts(a) }

    /** Scrolls the rows list of [a] down until [text] shows. */
    private fun scrollTo(a: Activity, text: String): Boolean {
        val list = a.findViewById<RecyclerView>(R.id.epoxy_row)
        if (shows(a, text)) return true
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            if (shows(a, text, 500)) return true
        }
        return false
    }

    /** Taps the row item that shows [text] and follows to the screen it opens. */
    private fun open(main: Activity, text: String): Activity {
        assertTrue(scrollTo(main, text))
        // Screens started before (e.g. the main screen's restarts after the login) are not the one this tap opens.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(AppRunner.tap(main, text))
        return AppRunner.follow(main)
    }

    private fun web(a: Activity): WebView? {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)
    }

    /** C1: the home tab shows every row the stand-in serves for home, the list rows filled by rows/content. */
    @Test
    fun homeShowsTheRowsOfTheBackend() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        for (text in listOf("Dai tuoi negozi", "Saldi di stagione", "Concorso", "Eventi", "Laboratorio creativo per bambini",
                "Premi", "Caffè omaggio", "Giochi", "Gratta e vinci", "Al cinema")) {
            assertTrue(text + " " + AppRunner.texts(main), scrollTo(main, text))
        }
    }

    /** C1 (tier host): a tier of the loyalty screen shows the rows the stand-in serves for that tier. */
    @Test
    fun tierDetailsShowTheTierRows() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        assertTrue(AppRunner.tap(main, main.getString(R.string.rewards)))
        assertTrue(AppRunner.texts(main).toString(), shows(main, "Argento", 10_000))
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(AppRunner.tap(main, "Argento"))
        val tier = AppRunner.follow(main)
        assertTrue(tier.javaClass.simpleName, tier is it.quanolio.shopping.ui.tiers.details.TierDetailsActivity)
        assertTrue(AppRunner.texts(tier).toString(), shows(tier, "Tutti i premi", 10_000) && shows(tier, "Caffè omaggio"))
    }

    /** C2: the rewards row's "See all" (signed in) lists the rewards with their category chips; a chip filters them. */
    @Test
    fun rewardsSeeAllFiltersByCategory() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        assertTrue(scrollTo(main, "Premi"))
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        seeAll(main, "Premi")
        val list = AppRunner.follow(main)
        assertTrue(list.javaClass.simpleName, list is AllListActivity)
        assertTrue(AppRunner.texts(list).toString(), shows(list, "Caffè omaggio", 10_000) && shows(list, "shopping"))
        assertTrue(AppRunner.tap(list, "shopping"))
        assertTrue(AppRunner.texts(list).toString(), AppRunner.idleUntil { frame(); "Caffè omaggio" !in AppRunner.texts(list) })
        assertTrue(AppRunner.texts(list).toString(), shows(list, "Buono da 10 €"))
    }

    /** Taps "See all" in the title of the row titled [title]. */
    private fun seeAll(a: Activity, title: String) {
        fun find(v: View): View? = if (v is android.widget.TextView && v.text == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (find(a.window.decorView)!!.parent as View).findViewById<View>(R.id.see_all).performClick()
    }

    /** The list that "See all" of the home row [title] opens, for a visitor; [beforeSeeAll] runs once the row shows. */
    private fun allListOf(title: String, beforeSeeAll: () -> Unit = {}): Activity {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        assertTrue(scrollTo(main, title))
        beforeSeeAll()
        seeAll(main, title)
        val list = AppRunner.follow(main)
        assertTrue(list.javaClass.simpleName, list is AllListActivity)
        return list
    }

    /** C2: "See all" of the activities row opens the activities list. */
    @Test
    fun seeAllOpensTheList() {
        val list = allListOf("Eventi")
        assertTrue(AppRunner.texts(list).toString(), shows(list, "Laboratorio creativo per bambini", 10_000))
    }

    /** C2: "See all" of the films row lists the films under the day strip. */
    @Test
    fun filmsSeeAllListsTheFilms() {
        val list = allListOf("Al cinema")
        assertTrue(AppRunner.texts(list).toString(), shows(list, "Il viaggio", 10_000) && shows(list, "La montagna"))
        val films = list.findViewById<RecyclerView>(R.id.movie_list)
        assertTrue("${films.height} px, ${films.childCount} rows", films.height > 0 && films.childCount == 2)
    }

    /** C2: with no films left to show, the films list is empty instead of failing with an error. */
    @Test
    fun filmsSeeAllWithNoFilmsShowsNoError() {
        val list = allListOf("Al cinema") {
            val store = BackendStub::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend)
            (store.javaClass.getDeclaredField("films").apply { isAccessible = true }.get(store) as MutableMap<*, *>).clear()
        }
        AppRunner.idleUntil(3_000) { AppRunner.dialogView() != null }
        assertEquals(AppRunner.dialogTexts().toString(), null, AppRunner.dialogView())
        assertEquals(0, list.findViewById<RecyclerView>(R.id.movie_list).childCount)
    }

    /** An image with no url is left in the error state that its overlay shows. */
    @Test
    fun anImageWithoutAUrlEndsInTheErrorState() {
        val image = ErrorHandlingImageView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        image.loadImage(null)
        assertEquals(ErrorHandlingImageView.LoadingState.ERROR, image.state)
    }

    /** Reset row models are back to a new model's defaults. */
    @Test
    fun resetRowModelsReturnToTheirDefaults() {
        assertEquals("", ListRowTitleItem_().title("Eventi").reset().title)
        assertEquals("", SingleRowTitleItem_().title("Eventi").reset().title)
        assertEquals("", RewardsListExclusiveSeparator_().message("Solo per te").reset().message)
        assertTrue(GamesListItem_().item(Loadable.LoadingObject()).reset().item is Loadable.LoadingObject)
    }

    /** C3: a signed-in guest opens an activity from its row and signs up; the backend records it. */
    @Test
    fun activitySignUp() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val id = backend!!.guestByEmail("mario@example.com")!!.get("id").asInt
        val details = open(main, "Laboratorio creativo per bambini")
        assertTrue(details.javaClass.simpleName, details is ActivityDetailsActivity)
        assertTrue(shows(details, details.getString(R.string.activity_details_sign_up_title)))
        details.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(AppRunner.idleUntil { details.getString(R.string.activity_details_sign_up_success_title) in AppRunner.dialogTexts() })
        assertEquals(listOf(1), backend!!.activitySignUps(id))
    }

    /** C4: a signed-in guest takes part in the competition of its row, confirming the cost; points are spent. */
    @Test
    fun competitionParticipation() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val id = backend!!.guestByEmail("mario@example.com")!!.get("id").asInt
        val before = backend!!.balance(id)
        val details = open(main, "Vinci una gift card da 50 €")
        assertTrue(details.javaClass.simpleName, details is CompetitionDetailsActivity)
        assertTrue(AppRunner.idleUntil { details.findViewById<View>(R.id.detailActionButton)?.isShown == true })
        details.findViewById<View>(R.id.detailActionButton).performClick()
        AppRunner.idleUntil(1_000)
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppRunner.idleUntil { backend!!.competitionEntries(id) == listOf(1) })
        assertEquals(before - 10, backend!!.balance(id))
    }

    /** C5: a post of the posts row opens its details page (posts/{id}.html) with the shop button. */
    @Test
    fun postDetails() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        val details = open(main, "Saldi di stagione")
        assertTrue(details.javaClass.simpleName, details is PostDetailsActivity)
        assertTrue(AppRunner.texts(details).toString(), shows(details, details.getString(R.string.details_go_to_shop)))
        // the page the stand-in serves at posts/1.html, shown in the WebView
        assertTrue(AppRunner.idleUntil { web(details)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.data?.contains("Saldi di stagione") == true })
    }

    /** C6: a signed-in guest opens the game, confirms its cost, plays it through the bridge and sees the game over. */
    @Test
    fun gamePlay() {
        backend = AppRunner.startBackend()
        val main = AppRunner.logInFromStart(backend!!)
        val id = backend!!.guestByEmail("mario@example.com")!!.get("id").asInt
        val before = backend!!.balance(id)
        val details = open(main, "Gratta e vinci")
        assertTrue(details.javaClass.simpleName, details is GameDetailsActivity)
        val open = details.getString(R.string.games_button_open)
        assertTrue(AppRunner.texts(details).toString(), shows(details, open))
        assertTrue(AppRunner.tap(details, open))
        assertTrue(AppRunner.idleUntil { details.getString(R.string.string_ok) in AppRunner.dialogTexts() })
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, details.getString(R.string.string_ok)))
        val game = AppRunner.follow(details)
        assertTrue(game.javaClass.simpleName, game is GameScreenActivity)
        assertTrue(AppRunner.idleUntil { frame(); web(game)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null })
        assertEquals(before - 5, backend!!.balance(id))
        // The page's scratch card hands its result to the bridge, as its script does.
        val view = web(game)!!
        val page = shadowOf(view).lastLoadDataWithBaseURL.data
        val over = Regex("var OVER = (\\{.*?\\});").find(page)!!.groupValues[1]
        (shadowOf(view).getJavascriptInterface("GamePlayer") as GamePlayer).gameOver(over)
        val end = AppRunner.follow(game)
        assertTrue(end.javaClass.simpleName, end is GameOverActivity)
        assertTrue(AppRunner.texts(end).toString(), shows(end, "Peccato!", 8_000))
    }
}
