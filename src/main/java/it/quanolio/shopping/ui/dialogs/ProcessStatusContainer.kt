/*
 * Shows and hides a ProcessStatusFragment in the hosting activity's fragment manager. It looks the
 * fragment up by a fixed tag, so repeated calls reuse one instance. When the context is not an
 * AppCompatActivity, both public methods do nothing.
 */
package it.quanolio.shopping.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel

internal class ProcessStatusContainer(private val context: Context) {
    private fun createAndShowStatusFragment(): ProcessStatusFragment? {
        (context as? AppCompatActivity)?.let { appCompatActivity ->
            return ProcessStatusFragment().also {
                it.show(appCompatActivity.supportFragmentManager, PROCESS_STATUS_FRAGMENT_TAG)
                // Commits the show at once, so a later findFragmentByTag sees the fragment and
                // another call does not add a duplicate.
                appCompatActivity.supportFragmentManager.executePendingTransactions()
            }
        }
        return null
    }

    private fun getOrCreateStatusFragment(): ProcessStatusFragment? {
        // Prefers the already attached fragment and creates a new one only when nothing is found
        // under the tag.
        return getStatusFragment() ?: createAndShowStatusFragment()
    }

    private fun getStatusFragment(): ProcessStatusFragment? {
        val fragment = (context as? AppCompatActivity)?.let { appCompatActivity ->
            appCompatActivity.supportFragmentManager.findFragmentByTag(PROCESS_STATUS_FRAGMENT_TAG)
        }
        return fragment as? ProcessStatusFragment
    }

    fun hideProcessStatus() {
        getStatusFragment()?.let {
            it.hideStatus()
            // Dismissal waits until the exit animation started by hideStatus has finished.
            it.doAfterExitAnimation { it.dismiss() }
        }
    }

    fun showProcessStatus(processStatusModel: ProcessStatusModel) {
        getOrCreateStatusFragment()?.show(processStatusModel)
    }

    companion object {
        private const val PROCESS_STATUS_FRAGMENT_TAG = "process_status_fragment_tag"
    }
}
