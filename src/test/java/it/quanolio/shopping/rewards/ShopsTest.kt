/*
 * Drives the shops tab from a cold start against a BackendStub. It checks what the tab lists, that
 * a follow reaches the backend, and that search and shop details show the data the backend serves.
 * Every test first calls shopsTab, which starts the backend, stores it in the backend field and
 * opens the tab as a visitor. tearDown then stops that same backend. Screens are reached by
 * tapping in one activity and passing it to AppRunner.follow. Checks poll with AppRunner.idleUntil
 * instead of asserting at once, so data loaded late still counts.
 */
package it.quanolio.shopping.rewards

import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.repository.IGuestRepository
import org.koin.java.KoinJavaComponent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.search.SearchActivity
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar

/** E1-E3: the shops tab, a shop's details and the search, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShopsTest {
    /**
     * Null until shopsTab assigns it; tearDown passes it to AppRunner.stop as it is.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun shopsTabListsTheMallsShops() {
        val main = shopsTab("Moda")
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Moda Rossi" in AppRunner.texts(main) })
        // Follow a shop from its row; the tab sends the follows when it is left.
        AppRunner.rowOf(main.window.decorView, "Moda Rossi")!!.findViewById<View>(R.id.follow_button_overlay).performClick()
        // Idles for a second of looper time so the click is handled before the home tab replaces
        // the shops tab.
        AppRunner.idleUntil(1_000)
        AppRunner.tap(main, main.getString(R.string.home))
        // The guest id is read from the app's own local guest through Koin, so the check matches
        // whatever id the backend issued at the visitor start; !! fails the test if there is no
        // local guest.
        val guestId = KoinJavaComponent.get<IGuestRepository>(IGuestRepository::class.java).getLocalGuest()!!.id
        // Polls until the backend's follow list for that guest is exactly listOf(1); an extra or
        // duplicated follow keeps the comparison false until the timeout.
        assertTrue(AppRunner.idleUntil { backend!!.follows(guestId) == listOf(1) })
    }

    /**
     * The shops tab as a new visitor sees it once it has loaded: the mall's categories, collapsed;
     * [category] (if given) opened by a touch on its arrow, as a person opens it.
     */
    private fun shopsTab(category: String? = null): android.app.Activity {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        assertTrue(main.javaClass.simpleName, main is MainActivity)
        assertTrue(AppRunner.tap(main, main.getString(R.string.shops)))
        // "Elettronica" serves as the sign that the categories have loaded; no row is looked up
        // before it appears.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Elettronica" in AppRunner.texts(main) })
        if (category != null) {
            // !! makes a missing category row fail here with a NullPointerException rather than
            // later.
            val row = AppRunner.rowOf(main.window.decorView, category)!!
            // The touch goes to the toggle area inside the row, not to the row as a whole.
            AppRunner.touch(row, row.findViewById(R.id.flToggleViewHolder))
        }
        return main
    }

    @Test
    fun searchFindsAShopByName() {
        val main = shopsTab()
        // The search opens through the options menu item, and follow yields the screen that item
        // starts.
        shadowOf(main).clickMenuItem(R.id.search)
        val search = AppRunner.follow(main)
        assertTrue(search.javaClass.simpleName, search is SearchActivity)
        // setQuery with submit false only types the text, so the results must come from the live
        // query; "pizz" must match the pizzeria and not "Moda Rossi".
        search.findViewById<SearchTopBar>(R.id.toolbar).getSearchView().setQuery("pizz", false)
        val found = AppRunner.idleUntil { "Pizzeria Bella Napoli" in AppRunner.texts(search) }
        assertTrue(AppRunner.texts(search).toString(), found)
        assertTrue("Moda Rossi" !in AppRunner.texts(search))
    }

    @Test
    fun searchWithoutMatchSaysSo() {
        val main = shopsTab()
        shadowOf(main).clickMenuItem(R.id.search)
        val search = AppRunner.follow(main)
        search.findViewById<SearchTopBar>(R.id.toolbar).getSearchView().setQuery("zzz", false)
        // The expected message is built from the same format string with the query in quotes, so
        // the check holds however the resource words it.
        val none = search.getString(R.string.search_results_not_found, "\"zzz\"")
        assertTrue(AppRunner.texts(search).toString(), AppRunner.idleUntil { none in AppRunner.texts(search) })
    }

    @Test
    fun aShopOpensItsDetails() {
        val main = shopsTab("Ristorazione")
        // The category is the list's last: its shops are swiped into view.
        main.findViewById<RecyclerView>(R.id.fragment_shop_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { "Pizzeria Bella Napoli" in AppRunner.texts(main) })
        assertTrue(AppRunner.tap(main, "Pizzeria Bella Napoli"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is ShopDetailsActivity)
        val shown = AppRunner.idleUntil { "Pizza al forno a legna" in AppRunner.texts(details) }
        // Both the shop's description and its opening hours must be on the details screen.
        assertTrue(AppRunner.texts(details).toString(), shown && "Lun-Dom 9:00-21:00" in AppRunner.texts(details))
        // The shop's posts: "News from <shop>" opens their list.
        assertTrue(AppRunner.tap(details, details.getString(R.string.shop_posts_label, "Pizzeria Bella Napoli")))
        val posts = AppRunner.follow(details)
        assertTrue(posts.javaClass.simpleName, posts is AllListActivity)
        assertTrue(AppRunner.texts(posts).toString(), AppRunner.idleUntil { "Pizza del mese" in AppRunner.texts(posts) })
    }
}
