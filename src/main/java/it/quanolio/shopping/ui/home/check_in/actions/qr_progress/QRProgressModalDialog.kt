/*
 * A bottom sheet that shows an action's name, an optional product-details link and a horizontal
 * progress bar, plus buttons to open the actions modal or launch the QR scanner. newInstance packs
 * the title, progress, screen and optional card into the fragment arguments. onCreateView reads
 * them back and passes them to a ComposeView, whose content keeps name, progress and card in
 * Compose state. A scanner result carrying both a new progress and a new name replaces that state;
 * any other result dismisses the sheet. Instances must be built through newInstance, since
 * onCreateView and openActionsModal read the arguments with requireArguments.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.HorizontalProgressIndicator
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import it.quanolio.shopping.util.events.AnalyticsEvent

class QRProgressModalDialog : BottomSheetDialogFragment() {
    /**
     * Draws the lower half of the sheet: the add-action button on the left and the update button
     * on the right. The 18dp rounded bottom corners match TopSection's rounded top corners, so the
     * two stack as one card.
     */
    @Composable
    private fun BottomBar(
        onEdit: () -> Unit,
        onAction: () -> Unit,
    ) {
        Row(modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp),
                )
                .padding(8.dp, 16.dp, 16.dp, 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LeftIconTextButton(
                text = stringResource(R.string.action_name_label),
                iconRes = R.drawable.outline_add_circle_24,
                clickAction = onAction,
            )

            QuanolioButton(
                config = QuanolioButtonState.Enabled(
                    stringResource(R.string.update),
                    clickAction = onEdit,
                ),
            )
        }
    }

    /**
     * Stateless header that redraws from its parameters on each recomposition. The product-details
     * button appears only when actionCard is not null.
     */
    @Composable
    private fun TopSection(
        actionName: String,
        progress: Progress,
        actionCard: CardConfig?,
    ) {
        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .background(
                        colorResource(R.color.top_modal_background),
                        RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp),
                    )
                    .padding(18.dp, 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = actionName,
                color = medium,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The click opens ExpandableListActivity with a one-item list holding this card. It
            // uses the fragment's own context and getString, which works because TopSection is a
            // member of the fragment. The cast requires that context to be an Activity.
            actionCard?.let {
                LeftIconTextButton(text = stringResource(R.string.product_details),
                    iconRes = R.drawable.info,
                    clickAction = {
                        ExpandableListActivity.start(
                            startingActivity = context as Activity,
                            titleText = getString(R.string.product_details),
                            screenEnum = AnalyticsEvent.ScreenEnum.ACTIONS_INFO,
                            itemsToShow = listOf(actionCard),
                        )
                    })
            }
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalProgressIndicator(progress = progress)
        }
    }

    /**
     * Owns the sheet's mutable state and wires the scanner launcher to both halves of the layout.
     */
    @Composable
    private fun QRProgressContent(
        dialog: QRProgressModalDialog,
        initialProgress: Progress,
        actionName: String,
        actionCard: CardConfig?,
        view: ComposeView,
    ) {
        // remember seeds these values only on first composition and keeps them across
        // recompositions, so later argument reads do not reset them. actionCardState is never
        // reassigned here.
        var progress by remember { mutableStateOf(initialProgress) }
        var actionNameState by remember { mutableStateOf(actionName) }
        var actionCardState by remember { mutableStateOf(actionCard) }

        // Registers a StartActivityForResult launcher whose callback runs once the scanner
        // activity returns.
        val launcher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                val updatedProgress =
                    result.data?.let { IntentCompat.getParcelableExtra(it, UPDATED_PROGRESS_KEY, Progress::class.java) }
                val updatedActionName = result.data?.getStringExtra(ACTION_NAME_KEY)
                // The state changes only when both extras are present. For example, if the scanner
                // finishes with no data intent, both values are null and the sheet is dismissed
                // instead.
                if (updatedProgress != null && updatedActionName != null) {
                    progress = updatedProgress
                    actionNameState = updatedActionName
                } else {
                    dialog.dismiss()
                }
            }

        QuanolioTheme {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // TopSection and BottomBar are member functions, so they are called with dialog as
                // the receiver. onCreateView passes this same fragment in as dialog.
                with(dialog) {
                    TopSection(actionNameState, progress, actionCardState)
                }
                with(dialog) {
                    // Update launches QRActivity from the ComposeView's context, and its result
                    // flows into the launcher callback above. The add-action button dismisses this
                    // sheet first and then shows the actions modal.
                    BottomBar(onEdit = {
                        launcher.launch(
                            Intent(view.context, QRActivity::class.java),
                        )
                    }, onAction = {
                        dialog.dismiss()
                        dialog.openActionsModal()
                    })
                }
            }
        }
    }

    /**
     * Shows ActionsModalDialog for the screen stored in the arguments. It uses the activity's
     * fragment manager rather than this fragment's child manager, so the new modal does not depend
     * on this dismissed sheet. The cast throws if SCREEN_KEY is absent.
     */
    private fun openActionsModal() {
        val screen = requireArguments().getSerializable(SCREEN_KEY) as AnalyticsEvent.ScreenEnum
        val actionsModal = ActionsModalDialog.newInstance(screen)
        actionsModal.show((requireActivity() as AppCompatActivity).supportFragmentManager, actionsModal.tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The non-null assertion makes a missing progress argument crash here. The name falls back
        // to a default when absent, and the card may be null.
        val progress =
            BundleCompat.getParcelable(requireArguments(), PROGRESS_KEY, Progress::class.java)!!
        val actionName = requireArguments().getString(ACTION_NAME_KEY, "")
        val actionCard =
            BundleCompat.getParcelable(requireArguments(), ACTION_CARD_KEY, CardConfig::class.java)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment itself, so the composition is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                QRProgressContent(this@QRProgressModalDialog, progress, actionName, actionCard, this@apply)
            }
        }
    }

    /**
     * Applies the app's bottom-sheet dialog style to this fragment.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Quanolio_BottomSheetDialog
    }

    companion object {
        private const val PROGRESS_KEY = "progress_key"
        /**
         * The launcher callback reads UPDATED_PROGRESS_KEY and ACTION_NAME_KEY from the scanner's
         * result intent. ACTION_NAME_KEY is therefore shared by the arguments bundle and the
         * result extras, so the scanner must use these same constants.
         */
        const val UPDATED_PROGRESS_KEY = "updated_progress_key"
        const val ACTION_NAME_KEY = "action_name_key"
        private const val SCREEN_KEY = "screen_key"
        const val ACTION_CARD_KEY = "action_card_key"

        /**
         * Builds the dialog with every value onCreateView and openActionsModal expect. actionCard
         * may be null, which hides the details link.
         */
        fun newInstance(
            title: String,
            progress: Progress,
            screen: AnalyticsEvent.ScreenEnum,
            actionCard: CardConfig?,
        ): QRProgressModalDialog {
            return QRProgressModalDialog().apply {
                arguments =
                    bundleOf(
                        PROGRESS_KEY to progress,
                        ACTION_NAME_KEY to title,
                        SCREEN_KEY to screen,
                        ACTION_CARD_KEY to actionCard,
                    )
            }
        }
    }
}
