/*
 * Holds the current process status as a nullable StateFlow. A model means show it, null means hide
 * it, and the flow starts at null.
 */
package it.quanolio.shopping.ui.dialogs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import it.quanolio.shopping.util.status.ProcessStatusModel

internal class ProcessStatusDelegate :
    IProcessStatusDelegate {
    private val _processStatusState: MutableStateFlow<ProcessStatusModel?> = MutableStateFlow(null)
    /**
     * Each read wraps the mutable flow in a read-only view, so observers cannot set the value.
     */
    override val processStatusState: StateFlow<ProcessStatusModel?>
        get() = _processStatusState.asStateFlow()

    override fun hideProcessStatus() {
        _processStatusState.value = null
    }

    override fun showProcessStatus(model: ProcessStatusModel) {
        _processStatusState.value = model
    }
}
