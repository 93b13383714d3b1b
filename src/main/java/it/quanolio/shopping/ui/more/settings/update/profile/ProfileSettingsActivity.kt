/*
 * Hosts the profile settings screen: on first creation it puts ProfileSettingsFragment into the
 * container_base view, where later fragments replace it with a slide transition. Top bar setup
 * finds the topbar view on each call, and toast handling is delegated to QuanolioToastActivity,
 * bound to the same container and set up at the end of onCreate.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.QuanolioToastActivity
import it.quanolio.shopping.ui.IQuanolioToastActivity
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configToolbarBackButton
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.util.FragmentNavigation
import it.quanolio.shopping.util.widgets.topbar.TopBar
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

class ProfileSettingsActivity : AppCompatActivity(R.layout.expcoins_activity_expcoins), CenteredTopBarOwner,
    IQuanolioToastActivity by QuanolioToastActivity(R.id.container_base) {

    /**
     * A null fragment is ignored; otherwise it replaces what the container holds and joins the
     * back stack only when isAddBackTransition is true.
     */
    fun addFragment(fragment: Fragment?, isAddBackTransition: Boolean = true) {
        fragment?.let {
            FragmentNavigation.addSlideTransition(it)
            val transaction = supportFragmentManager
                .beginTransaction()
                .replace(R.id.container_base, it)
            if (isAddBackTransition) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
        }
    }

    override fun configToolbarBackButton(backButtonConfig: BackButtonType) {
        configToolbarBackButton(findViewById<CenteredTopBar>(R.id.topbar).toolbar, backButtonConfig)
    }

    override fun configTopbar(statusbarConfig: StatusbarConfig, toolbarConfig: ToolbarConfig) {
        configTopBar(findViewById<TopBar>(R.id.topbar), statusbarConfig, toolbarConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager restores fragments after recreation, so adding only without saved
        // state avoids a second copy; the first fragment stays off the back stack so back never
        // shows an empty container.
        if (savedInstanceState == null) {
            addFragment(ProfileSettingsFragment(), isAddBackTransition = false)
        }
        setupQuanolioToastManager(this)
    }
}
