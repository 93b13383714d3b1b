/*
 * Shows a tier's progress ring, name and point count, and optionally a button that opens the
 * actions dialog. newInstance stores the display mode and analytics screen in the arguments.
 * createPresenter reads them back to build TierOverviewPresenter, which then calls the show and
 * hide methods below. Button clicks leave the fragment only as events pushed into uiEvents, and
 * the presenter turns them into a showActionsCard call.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import io.reactivex.subjects.PublishSubject

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.getColor

import org.koin.android.ext.android.inject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class TierOverviewFragment :
    ViperAiPassiveFragment<TierOverviewContract.View>(),
    TierOverviewContract.View {

    companion object {
        private const val TIER_OVERVIEW_DISPLAY_MODE = "tier_overlay_display_mode"
        private const val SCREEN = "tier_overlay_screen"

        /**
         * Both values are enums, so bundleOf stores them as Serializable, which is how
         * createPresenter reads them back.
         */
        fun newInstance(
            displayMode: DisplayMode,
            screen: AnalyticsEvent.ScreenEnum
        ) = TierOverviewFragment().apply {
            arguments = bundleOf(TIER_OVERVIEW_DISPLAY_MODE to displayMode,
                SCREEN to screen)
        }
    }

    /**
     * There is one subject per fragment; as a PublishSubject it delivers a click only to
     * subscribers present at that moment, with no replay.
     */
    override val uiEvents: PublishSubject<TierOverviewEvent> = PublishSubject.create()

    private val resourcesProvider: IResourceProvider by inject()

    /**
     * The presenter reads this once on attach to decide whether the get-points button is hidden or
     * shown.
     */
    enum class DisplayMode {
        WITH_NO_BUTTON, WITH_GET_POINTS_BUTTON
    }

    override fun getLayoutId(): Int = R.layout.fragment_tier_overview

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.fragment_tier_overview, container, false)
    }

    override fun hideGetPointsButton() {
        requireView().findViewById<android.view.View>(R.id.tier_overview_button_get_points).gone()
    }

    override fun showActionsCard(screen: AnalyticsEvent.ScreenEnum) {
        val dialog = ActionsModalDialog.newInstance(screen)
        dialog.show(parentFragmentManager, dialog.tag)
    }

    override fun showGetPointsButton() {
        requireView().findViewById<TextView>(R.id.tier_overview_button_get_points).apply {
            // The string resource gets the uncounted plural of points, capitalized with English
            // rules, as its format argument.
            text = context.getString(
                R.string.get_more_onto_points, Plural.points(PluralType.NonCounted()).capitalizeFor("en")
            )
            setOnClickListener {
                uiEvents.onNext(TierOverviewEvent.GetPointsButtonClicked)
            }
            show()
        }
    }

    override fun showTierOverview(tier: Tier, points: Int, isLoyaltyCard: Boolean) {
        requireView().apply {
            findViewById<TierProgressView>(R.id.tier_overview_progress).apply {
                setTierIcon(tier.getTierIcon(resourcesProvider))
                setProgress(tier.progress, tier.goal)
            }
            findViewById<TextView>(R.id.tier_progress_indicator).text = tier.name
            findViewById<TextView>(R.id.tier_overview_points).apply {
                // The counted plural picks the form that matches the number, so 120 gives "120 "
                // followed by the form chosen for 120.
                text = "$points ${Plural.points(PluralType.Counted(points))}"
                // Only the loyalty-card screen recolors the count and reveals the points
                // indicator; otherwise both keep their layout defaults.
                if (isLoyaltyCard) {
                    setTextColor(this@TierOverviewFragment.getColor(R.color.black_secondary_text_color_variant_three))
                    this@TierOverviewFragment.requireView().findViewById<ImageView>(R.id.points_indicator).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Both arguments must have been set through newInstance, because the casts to non-null types
     * throw if either one is missing.
     */
    override fun createPresenter(): ViperPresenter<TierOverviewContract.View> {
        val displayMode =
            arguments?.getSerializable(TIER_OVERVIEW_DISPLAY_MODE) as DisplayMode
        val screen =
            arguments?.getSerializable(SCREEN) as AnalyticsEvent.ScreenEnum
        return TierOverviewPresenter(
            displayMode, screen
        )
    }
}
