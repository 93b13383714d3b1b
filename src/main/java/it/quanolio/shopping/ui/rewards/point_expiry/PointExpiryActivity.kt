/*
 * Shows a screen of point amounts and their expiry texts, built with Compose on top of a
 * Koin-provided view model. User actions go one way, as events pushed into a subject that the view
 * model received at creation. Screen state comes back the other way as LiveData. onCreate loads
 * the Koin module, then draws an app bar and content that switches on that state: a blocking
 * spinner while loading, a retry/close dialog on error, or a scrolling list under a header once
 * loaded. Closing the screen can come from the back arrow, from the view model's CloseActivity
 * state, or from a missing state.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import io.reactivex.subjects.PublishSubject

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.networkError
import it.quanolio.shopping.api.model.PointExpiry
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.color
import it.quanolio.shopping.ui.composables.theme.red

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.context.loadKoinModules

class PointExpiryActivity : ComponentActivity() {

    // UI events, handed to the view model as its parameter
    private val uiEvents by lazy { PublishSubject.create<PointExpiryUiEvents>() }

    /**
     * The view model is created only when it is first read, with uiEvents as its parameter.
     * Nothing reads it before loadKoinModules runs in onCreate.
     */
    private val viewModel by viewModel<PointExpiryViewModel> {
        parametersOf(uiEvents)
    }

    @Composable
    private fun ShowErrorDialog(error: String) {
        // Retry is the positive button and Close the negative one. The click handler below maps
        // each to its matching event, so the two must stay paired.
        val confirmBtn = DialogButtonConfig.Shown(getString(R.string.button_retry))
        val dismissBtn = DialogButtonConfig.Shown(getString(R.string.button_close))

        val errorDialogState = AlertDialogState.Shown(
            dialogType = PointExpiryDialogType.ERROR,
            positiveButtonConfig = confirmBtn,
            negativeButtonConfig = dismissBtn,
            title = getString(R.string.text_error_title),
            message = error,
        )
        // The dialog type passed back is ignored. Only the button type decides which event goes
        // into uiEvents, and the view model chooses the next state.
        StatefulAlertDialog(errorDialogState) { _: DialogType, buttonType: DialogButtonType ->
            when (buttonType) {
                DialogButtonType.Negative -> uiEvents.onNext(PointExpiryUiEvents.ErrorDialogCloseClicked)
                DialogButtonType.Positive -> uiEvents.onNext(PointExpiryUiEvents.ErrorDialogRetryClicked)
            }
        }
    }

    @Composable
    fun HeaderText() {
        // The description comes from the view model's strategy. The larger bottom padding
        // separates it from the title or first row that follows.
        Text(
            text = viewModel.pointExpiryStrategy.description,
            modifier = Modifier.padding(
                start = QuanolioStyle.Spacing.single,
                end = QuanolioStyle.Spacing.single,
                bottom = QuanolioStyle.Spacing.double
            ),
            style = QuanolioStyle.Text.style6
        )
    }

    @Composable
    fun LoadingDialog() {
        // onDismissRequest does nothing, and the two false flags turn off dismissal by back press
        // and by outside tap. The spinner therefore stays until the state moves away from Loading.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(false, false)
        ) {
            CircularProgressIndicator()
        }
    }

    @Composable
    fun PointExpiryItem(pointExpiry: PointExpiry) {
        Row(
            modifier = Modifier
                .padding(horizontal = QuanolioStyle.Spacing.single)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the expiry text all width left after the amount. The amount then
            // stays on its single line at the right edge.
            Text(
                text = pointExpiry.text,
                modifier = Modifier.weight(1f),
                style = QuanolioStyle.Text.style6
            )
            // The amount is formatted by the strategy and shown in red on one line.
            Text(
                maxLines = 1,
                text = viewModel.pointExpiryStrategy.amountPoints(pointExpiry.amount),
                style = QuanolioStyle.Text.style5.color(red)
            )
        }
    }

    @Composable
    fun PointExpiryList(list: List<PointExpiry>, content: @Composable () -> Unit) {
        LazyColumn {
            // The caller's content is emitted as the first lazy item, so the header scrolls away
            // with the rows instead of staying pinned.
            item {
                content.invoke()
            }

            items(list) { item ->
                PointExpiryItem(item)

                // A gap follows every row, including the last one.
                Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))
            }
        }
    }

    @Composable
    fun TitleText() {
        Text(
            text = viewModel.pointExpiryStrategy.subheader,
            modifier = Modifier.padding(
                start = QuanolioStyle.Spacing.single,
                end = QuanolioStyle.Spacing.single,
                bottom = QuanolioStyle.Spacing.single
            ),
            style = QuanolioStyle.Text.style4
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before anything reads viewModel, and the app bar title below is such a
        // read.
        loadKoinModules(pointExpiryModule)
        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    titleText = viewModel.pointExpiryStrategy.title,
                    appBarBackground = appBarBackground,
                    startConfig = AppBarButtonConfig.Shown(
                        icon = Icons.AutoMirrored.Filled.ArrowBack,
                        clickListener = { finish() })
                )
            },
        ) {
            // observeAsState yields the LiveData's current value and then re-composes on each new
            // value, so every state change redraws this block.
            when (val state = viewModel.screenState.observeAsState().value) {
                is PointExpiryScreenState.Error -> ShowErrorDialog(state.error.networkError.message)
                is PointExpiryScreenState.Loaded -> {
                    PointExpiryList(state.items) {
                        Spacer(modifier = Modifier.size(24.dp))
                        HeaderText()
                        // The spacer and description always show, but the title appears only when
                        // there are rows. An empty list therefore shows just the description.
                        if (state.items.isNotEmpty()) TitleText()
                    }
                }

                is PointExpiryScreenState.Loading -> LoadingDialog()
                is PointExpiryScreenState.CloseActivity -> finish()

                // A null value means the LiveData has no value yet. In that case the screen closes
                // instead of showing anything.
                null -> finish()
            }
        }
    }
}
