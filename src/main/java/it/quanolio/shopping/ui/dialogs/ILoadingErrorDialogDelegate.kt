/*
 * Contract for a holder of loading and error-dialog state: callers change it through the show and
 * dismiss methods and observe it through the two StateFlows.
 */
package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogType
import kotlinx.coroutines.flow.StateFlow

interface ILoadingErrorDialogDelegate {
    fun showLoading()
    fun dismissLoading()

    fun showErrorDialog(message: String, type: DialogType = ErrorDialogTypes.SERVER_ERROR)
    fun dismissErrorDialog()

    val loadingState: StateFlow<Boolean>
    val errorDialogState: StateFlow<AlertDialogState>
}
