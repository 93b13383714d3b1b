/*
 * Shows the More tab as a list of option rows from MoreMenuItemsFactory, keeping only the items
 * whose showCondition passes. The list is rebuilt when the view is created, on every resume, after
 * sign-in returns and when the factory's sign-out callback runs. Two activity-result launchers are
 * passed into the factory, and a scanner result can open a progress dialog. On resume the top bar
 * gets a title and no back button, and the search menu action opens the search screen.
 */
package it.quanolio.shopping.ui.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.moretab.MoreMenuItemsFactory
import it.quanolio.shopping.ui.TrackingFragment
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.QRProgressModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.search.SearchActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.android.ext.android.inject

@StabilityInferred(parameters = 0)
class MoreFragment : TrackingFragment() {

    private val eventLogger: IEventsLogger by inject()

    override fun getScreen(): AnalyticsEvent.ScreenEnum = AnalyticsEvent.ScreenEnum.MORE

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the fragment is created; both are handed to the factory.
     */
    private val scannerActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onScannerResult(result)
        }

    private val signInActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSignInResult(result)
        }

    private fun getMorePageItems(): List<OptionListItem> {
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        val context = requireActivity() as AppCompatActivity
        // A new factory is built on each call, so the items and their showCondition are evaluated
        // again on every reload; signOutCallback lets an item refresh this list.
        return MoreMenuItemsFactory(
            parentActivity = context,
            scannerActivityLauncher = scannerActivityLauncher,
            signInActivityLauncher = signInActivityLauncher,
            signOutCallback = ::reloadOptionList
        ).moreTabItems
            .filter { it.showCondition() }
    }

    private fun onSignInResult(activityResult: ActivityResult) {
        reloadOptionList()
    }

    /**
     * The dialog opens only when both the progress and the action name extras are present; the
     * action card may be null, and with no data intent nothing happens.
     */
    private fun onScannerResult(result: ActivityResult) {
        val updatedProgress =
            result.data?.let { IntentCompat.getParcelableExtra(it, "updated_progress_key", Progress::class.java) }

        val actionName =
            result.data?.getStringExtra("action_name_key")

        val actionCard =
            result.data?.let { IntentCompat.getParcelableExtra(it, "action_card_key", CardConfig::class.java) }

        if (updatedProgress != null && actionName != null) {
            QRProgressModalDialog.newInstance(
                title = actionName,
                progress = updatedProgress,
                screen = AnalyticsEvent.ScreenEnum.MORE,
                actionCard = actionCard
            ).show(childFragmentManager, "QRProgressModalDialog")
        }
    }

    private fun reloadOptionList() {
        // This is skipped while the fragment has no view, before onCreateView or after the view is
        // destroyed.
        view?.let {
            setupAdapter(it, getMorePageItems())
        }
    }

    private fun setupAdapter(view: View, items: List<OptionListItem>) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.more_page_recyclerview)
        // Each call replaces the layout manager and adapter, and the adapter becomes null if there
        // is no context.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = context?.let { OptionListItemsAdapter(it, items) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.more_page_layout, container, false)
        setupAdapter(view, getMorePageItems())
        setHasOptionsMenu(true)
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            eventLogger.logSearchClicked(AnalyticsEvent.ScreenEnum.MORE)
            startSearch()
        }
        // It returns true for every item, including ones other than search, so each one counts as
        // handled.
        return true
    }

    private fun startSearch() {
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra("primary_search_type", "posts")
        startActivity(intent)
    }

    override fun onResume() {
        // The host must implement CenteredTopBarOwner, or the cast below throws.
        super.onResume()
        (activity as CenteredTopBarOwner).configTopbar(
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(getString(R.string.more_label))
                .setBackButtonType(BackButtonType.NoBackButton)
                .build()
        )
        // Reloading on each resume picks up state that changed while another screen was in front.
        reloadOptionList()
    }
}
