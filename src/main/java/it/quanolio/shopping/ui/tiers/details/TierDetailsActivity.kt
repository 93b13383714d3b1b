/*
 * Passive view of the tier details screen. It reports lifecycle and user events through uiEvents
 * and otherwise only draws what it is told through the contract's View methods. The tier id comes
 * from the launch intent and is emitted once the window is attached. Those View methods fill the
 * header, show or hide the action trigger row, and put the tier's reward rows into a fragment.
 */
package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables.ActionsRow
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.ui.tiers.TierIconCircle
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar
import org.koin.android.ext.android.inject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject

class TierDetailsActivity : ViperAiPassiveActivity<TierDetailsContract.View>(), TierDetailsContract.View {

    companion object {
        const val TIER_ID_KEY = "tier_id"
    }

    /**
     * A PublishSubject replays nothing, so an event emitted before anyone subscribes, such as
     * TierIdObtained or BackArrowClicked, is dropped.
     */
    override val uiEvents: PublishSubject<TierDetailsEvent> = PublishSubject.create()

    /**
     * Koin-injected mapper that turns each ActionTrigger into the card state that ActionsRow
     * draws.
     */
    private val mapActionTriggerToCardState: IMapActionTriggerToCardStateUseCase by inject()

    override fun getLayoutId(): Int = R.layout.activity_tier_details

    override fun injectViews() {
        setupToolbar()
    }

    /**
     * An intent without TIER_ID_KEY yields an id of -1. This runs on every attach to the window,
     * so a re-attach emits the id again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        uiEvents.onNext(
            TierDetailsEvent.TierIdObtained(
                id = intent.getIntExtra(TIER_ID_KEY, -1)
            )
        )
    }

    private fun setupToolbar() {
        // The back button does not finish the activity itself. It only emits BackArrowClicked.
        configTopBar(
            topbar = findViewById<TopBar>(R.id.tier_details_top_bar),
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig.Builder().setBackButtonType(
                BackButtonType.DefaultBackButton { uiEvents.onNext(TierDetailsEvent.BackArrowClicked) }
            ).build()
        )
    }

    override fun showTierInfo(name: String, icon: Drawable?, description: String) {
        // The top bar is looked up as a CenteredTopBar here, so the layout's tier_details_top_bar
        // must be that type or the cast throws. The name fills both the title and the label.
        findViewById<CenteredTopBar>(R.id.tier_details_top_bar).toolbar.setCenteredTitle(name)
        findViewById<TierIconCircle>(R.id.tier_icon_circle).setTierIcon(icon)
        findViewById<TextView>(R.id.tier_name_label).text = name
        findViewById<TextView>(R.id.tier_description_label).text = description
    }

    override fun showTierActionTriggers(tierName: String, actionTriggers: List<ActionTrigger>) {
        findViewById<View>(R.id.tier_action_triggers_container).show()

        findViewById<TextView>(R.id.next_tier_description).text =
            getString(R.string.player_tier_action_triggers_description_locked)

        // Setting content replaces any earlier composition, so repeated calls redraw the row
        // instead of adding a second one. The empty click lambdas leave the cards without button
        // or info actions on this screen.
        findViewById<ComposeView>(R.id.tier_trigger_actions).setContent {
            QuanolioTheme {
                ActionsRow(
                    actionTriggerStates = actionTriggers.map { mapActionTriggerToCardState.invoke(it) },
                    buttonClickActionForIndex = {},
                    infoClickActionForIndex = {},
                )
            }
        }
    }

    override fun hideTierActionTriggers() {
        findViewById<View>(R.id.tier_action_triggers_container).gone()
    }

    override fun loadTierRewards(tierId: Int) {
        // Using replace keeps one RowsFragment in the container, so loading again swaps the
        // rewards instead of stacking them. The tier id goes along with RowsLocation.TIER and the
        // TIER_DETAILS screen.
        with(supportFragmentManager.beginTransaction()) {
            replace(
                R.id.tier_details_rewards_container,
                RowsFragment.newInstance(
                    RowsLocation.TIER,
                    AnalyticsEvent.ScreenEnum.TIER_DETAILS, tierId
                )
            )
            commit()
        }
    }

    override fun createPresenter(): ViperPresenter<TierDetailsContract.View> =
        TierDetailsPresenter()
}
