/*
 * Opens the mall selector directly from the first screen after launch and waits for the backend's
 * mall list. It then taps one mall and checks that the selector closes and that the app's
 * organization repository reports the chosen mall's id. The repository is read through Koin only
 * after the selector finishes, so the switch must already be stored by then.
 */
package it.quanolio.shopping.signin

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** A2: the mall selector lists the malls (CAPI GET malls); a tap switches to that mall (POST malls/switch). */
@RunWith(RobolectricTestRunner::class)
class MallSelectionTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun tappingAMallSwitchesToIt() {
        backend = AppRunner.startBackend()
        val first = AppRunner.follow(AppRunner.launchApp())
        // opened as the home header opens it
        val selector = AppRunner.launch(Intent(first, MallSelectorActivity::class.java))
        val list = selector.findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(list).contains("Centro Quanolio Sud") })
        // Searches only the children currently laid out, so the mall must be on screen; first
        // throws if no visible item shows the name.
        val item = (0 until list.childCount).map { list.getChildAt(it) }
            .first { AppRunner.texts(it).contains("Centro Quanolio Sud") }
        item.performClick()
        assertTrue(AppRunner.idleUntil { selector.isFinishing })
        val org = KoinJavaComponent.get<IOrganizationRepository>(IOrganizationRepository::class.java)
        // A null organization fails the comparison against 2 as well.
        assertEquals(2, org.getOrganization()?.id)
    }
}
