/*
 * Turns the two state flows of an ILoadingErrorDialogDelegate into visible UI. The error dialog
 * state goes to StatefulAlertDialog along with the button callback, and the loading flag shows or
 * dismisses a progress dialog.
 */
package it.quanolio.shopping.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner

import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog

@Composable
fun LifecycleOwner.observeErrorDialogEvents(
    viewModel: ILoadingErrorDialogDelegate,
    handleDialogEvents: (DialogType, DialogButtonType) -> Unit,
) {
    // collectAsState recomposes this function on each new value, so the dialog follows the latest
    // emitted state.
    val state = viewModel.errorDialogState.collectAsState().value
    StatefulAlertDialog(state, handleDialogEvents)
}

@Composable
fun LifecycleOwner.observeLoadingEvents(
    viewModel: ILoadingErrorDialogDelegate
) {
    val context = LocalContext.current
    // remember keeps one progress dialog delegate across recompositions, so repeated show and
    // dismiss calls act on the same dialog.
    val delegate: ISupportProgressDialogDelegate = remember { ProgressDialogDelegate(context) }
    // Dismisses the dialog when this composable leaves composition, so it does not stay on screen
    // while loading is still true.
    DisposableEffect(delegate) {
        onDispose { delegate.dismiss() }
    }
    val loading = viewModel.loadingState.collectAsState().value
    // This runs on every recomposition, so show or dismiss may be called several times for the
    // same loading value.
    if (loading) {
        delegate.show()
    } else {
        delegate.dismiss()
    }
}
