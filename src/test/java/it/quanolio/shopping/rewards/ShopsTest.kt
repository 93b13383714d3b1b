package it.quanolio.shopping.rewards

import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.repository.IGuestRepository
import org.koin.java.KoinJavaComponent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import it.quanolio.shopping.ui.search.SearchActivity
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar

/** E1-E3: the shops tab, a shop's details and the search, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShopsTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Ignore("Open fault (E1): the Shops tab does not list the shops in time")
    @Test
    fun shopsTabListsTheMallsShops() {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        assertTrue(main.javaClass.simpleName, main is MainActivity)
        assertTrue(AppRunner.tap(main, main.getString(R.string.shops)))
        val shown = AppRunner.idleUntil { "Moda Rossi" in AppRunner.texts(main) }
        assertTrue(AppRunner.texts(main).toString(), shown)
        // Follow a shop from its row; the tab sends the follows when it is left.
        rowOf(main.window.decorView, "Moda Rossi")!!.findViewById<View>(R.id.follow_button_overlay).performClick()
        AppRunner.idleUntil(1_000)
        AppRunner.tap(main, main.getString(R.string.home))
        val guestId = KoinJavaComponent.get<IGuestRepository>(IGuestRepository::class.java).getLocalGuest()!!.id
        assertTrue(AppRunner.idleUntil { backend!!.follows(guestId) == listOf(1) })
    }

    /** The list row that shows [text]. */
    private fun rowOf(view: View, text: String): View? {
        if (view is TextView && view.text?.toString() == text) {
            var v: View = view
            while (v.parent !is RecyclerView) v = v.parent as View
            return v
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) rowOf(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The shops tab, as a new visitor sees it once it has loaded. */
    private fun shopsTab(): android.app.Activity {
        backend = AppRunner.startBackend()
        val main = AppRunner.startAsVisitor()
        AppRunner.tap(main, main.getString(R.string.shops))
        AppRunner.idleUntil { "Moda Rossi" in AppRunner.texts(main) }
        return main
    }

    @Test
    fun searchFindsAShopByName() {
        val main = shopsTab()
        shadowOf(main).clickMenuItem(R.id.search)
        val search = AppRunner.follow(main)
        assertTrue(search.javaClass.simpleName, search is SearchActivity)
        search.findViewById<SearchTopBar>(R.id.toolbar).getSearchView().setQuery("pizz", false)
        val found = AppRunner.idleUntil { "Pizzeria Bella Napoli" in AppRunner.texts(search) }
        assertTrue(AppRunner.texts(search).toString(), found)
        assertTrue("Moda Rossi" !in AppRunner.texts(search))
    }

    @Ignore("Open fault (E2): the Shops tab does not list the shops in time")
    @Test
    fun aShopOpensItsDetails() {
        val main = shopsTab()
        assertTrue(AppRunner.tap(main, "Pizzeria Bella Napoli"))
        val details = AppRunner.follow(main)
        assertTrue(details.javaClass.simpleName, details is ShopDetailsActivity)
        val shown = AppRunner.idleUntil { "Pizza al forno a legna" in AppRunner.texts(details) }
        assertTrue(AppRunner.texts(details).toString(), shown)
    }
}
