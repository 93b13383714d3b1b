/*
 * Contract for showing and hiding a process status, which observers read from a nullable
 * StateFlow.
 */
package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.util.status.ProcessStatusModel
import kotlinx.coroutines.flow.StateFlow

interface IProcessStatusDelegate {
    val processStatusState: StateFlow<ProcessStatusModel?>

    fun showProcessStatus(status: ProcessStatusModel)

    fun hideProcessStatus()
}
