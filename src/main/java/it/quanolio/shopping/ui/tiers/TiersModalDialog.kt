/*
 * A bottom sheet that embeds the tier overview without its button, links to point history, and
 * offers a button that swaps this sheet for the actions sheet. The analytics screen given to
 * newInstance travels in the arguments bundle. It is forwarded both to the embedded overview and
 * to the follow-up dialog, so instances are expected to be built through newInstance.
 */
package it.quanolio.shopping.ui.tiers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.ui.tiers.overview.TierOverviewFragment
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.QuanolioButton
import java.util.Locale

class TiersModalDialog : BottomSheetDialogFragment() {
    /**
     * Read from the arguments on first use. The non-null cast means a missing or wrongly typed
     * value throws at that moment.
     */
    private val screen: AnalyticsEvent.ScreenEnum by lazy {
        arguments?.getSerializable(SCREEN) as AnalyticsEvent.ScreenEnum
    }

    override fun getTheme(): Int {
        return R.style.ModalStyle
    }

    companion object {
        private const val SCREEN = "check_in_modal_screen"

        fun newInstance(
            screen: AnalyticsEvent.ScreenEnum
        ) = TiersModalDialog().apply {
            arguments = bundleOf(SCREEN to screen)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The transaction goes on childFragmentManager, so the overview lives and ends with this
        // sheet. Using replace keeps a single overview in tierLevelsContainer if onAttach runs
        // again.
        with(childFragmentManager.beginTransaction()) {
            replace(
                R.id.tierLevelsContainer,
                TierOverviewFragment.newInstance(
                    displayMode = TierOverviewFragment.DisplayMode.WITH_NO_BUTTON,
                    screen
                )
            )
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.tiers_modal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pointsInfo opens the point history screen, while actionButton below leads to ways of
        // earning points.
        requireView().findViewById<View>(R.id.pointsInfo).setOnClickListener {
            goToPointsInfo()
        }
        requireView().findViewById<TextView>(R.id.title).text = L10n(R.string.tiersDialogTitle)

        with(requireView().findViewById<QuanolioButton>(R.id.actionButton)) {
            setOnClickListener {
                goToGetPoints()
            }
            // The label fills the checkInModalButton pattern with the uncounted plural of points,
            // first letter title-cased in the default locale, so a word such as "points" becomes
            // "Points".
            setText(context.getString(
                R.string.checkInModalButton,
                Plural.points(PluralType.NonCounted()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
            ))
        }
    }

    private fun goToPointsInfo() {
        // If the fragment is already detached there is no context, so the tap is ignored.
        val context = context ?: return
        context.startActivity(Intent(context, PointHistoryActivity::class.java))
    }

    private fun goToGetPoints() {
        // Allowing state loss avoids a throw if state was already saved. The next dialog goes on
        // this dialog's parentFragmentManager because this dialog's own manager is going away.
        dismissAllowingStateLoss()
        // The same analytics screen is passed on, so the actions sheet reports under the screen
        // that opened this one.
        with(ActionsModalDialog.newInstance(screen)) {
            show(this@TiersModalDialog.parentFragmentManager, this.tag)
        }
    }
}
