/*
 * Keeps loading and error-dialog state in two MutableStateFlows and exposes them read-only to
 * observers. Showing an error first clears loading, then publishes a Shown state with an error
 * title, OK and Retry buttons, and the given message.
 */
package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.util.L10n
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingErrorDialogDelegate : ILoadingErrorDialogDelegate {
    /**
     * Starts as Dismissed, so observers see no dialog until showErrorDialog runs.
     */
    private val _errorDialogState = MutableStateFlow<AlertDialogState>(Dismissed)
    private val _loadingState = MutableStateFlow(false)

    override fun dismissErrorDialog() {
        _errorDialogState.value = Dismissed
    }

    override fun dismissLoading() {
        _loadingState.value = false
    }

    /**
     * Each read wraps the same flow in a new read-only view, so all views report the same value
     * and none can change it.
     */
    override val errorDialogState: StateFlow<AlertDialogState>
        get() = _errorDialogState.asStateFlow()

    override val loadingState: StateFlow<Boolean>
        get() = _loadingState.asStateFlow()

    override fun showErrorDialog(
        message: String,
        dialogType: DialogType
    ) {
        // Clears the spinner first so that it is off by the time the error dialog appears.
        dismissLoading()
        val title = L10n(R.string.error)
        // OK goes on the left (negative) and Retry on the right (positive). What each does is
        // decided by whoever observes errorDialogState.
        val leftButton = DialogButtonConfig.Shown(L10n(R.string.ok))
        val rightButton = DialogButtonConfig.Shown(L10n(R.string.retry))
        // Setting a new Shown value replaces any dialog already published, so a second error
        // overwrites the first rather than queueing behind it.
        _errorDialogState.value = AlertDialogState.Shown(
            dialogType,
            positiveButtonConfig = rightButton,
            negativeButtonConfig = leftButton,
            title,
            message
        )
    }

    override fun showLoading() {
        _loadingState.value = true
    }
}
