/*
 * Shows or hides a status fragment through ProcessStatusContainer, following the process status
 * flow of an IProcessStatusDelegate.
 */
package it.quanolio.shopping.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner

@Composable
fun LifecycleOwner.observeProgressStatusEvents(
    viewModel: IProcessStatusDelegate
) {
    val context = LocalContext.current
    // remember keeps one container across recompositions, and the container finds the fragment by
    // its tag in the activity.
    val container = remember { ProcessStatusContainer(context) }
    val model = viewModel.processStatusState.collectAsState().value
    if (model != null) container.showProcessStatus(model) else container.hideProcessStatus()
}
