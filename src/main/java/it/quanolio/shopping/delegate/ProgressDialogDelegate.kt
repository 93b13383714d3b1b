/*
 * Shows a full-screen loading spinner after a short delay and hides it on request, so operations
 * shorter than the delay never show it. show and dismiss route to handleDialogsState, which
 * schedules or cancels work on a main-thread Handler. The spinner fragment is created lazily on
 * first display and reused afterwards. It can only be shown when the context is an
 * AppCompatActivity.
 */
package it.quanolio.shopping.delegate

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.FullScreenLoadingSpinner

import timber.log.Timber

class ProgressDialogDelegate(
    val context: Context,
) : IProgressDialogDelegate, ISupportProgressDialogDelegate {

    companion object {

        /**
         * Delay in milliseconds: show at 0 ms and dismiss at 150 ms removes the posted callback,
         * so nothing appears.
         */
        private const val GRACE_TIME = 200L
    }

    private val loadingDialog = lazy { FullScreenLoadingSpinner() }
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun dismiss() {
        handleDialogsState(Dismissed)
    }

    override fun show() {
        handleDialogsState(ProgressDialogState.Shown)
    }

    override fun handleDialogsState(state: ProgressDialogState) =
        when (state) {
            is ProgressDialogState.Shown -> {
                // Clear pending messages from Handler.
                handler.removeCallbacksAndMessages(null)
                // Adds a delay before showing.
                handler.postDelayed({ showDialog() }, GRACE_TIME)
                // postDelayed returns a Boolean, so Unit keeps both branches, and the expression
                // body, typed as Unit.
                Unit
            }
            Dismissed -> {
                // Clear pending messages from Handler.
                handler.removeCallbacksAndMessages(null)
                hideDialog()
            }
        }

    private fun hideDialog() {
        // Skips dismissal when the spinner was never created, rather than creating one just to
        // dismiss it.
        if (loadingDialog.isInitialized()) {
            try {
                loadingDialog.value.dismissAllowingStateLoss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun showDialog() {
        // Prevents showing the same fragment instance twice while it is already added.
        if (!loadingDialog.isInitialized() || loadingDialog.value.isAdded.not()) {
            val activity = context as? AppCompatActivity
            activity?.let {
                try {
                    loadingDialog.value.show(it.supportFragmentManager, null)
                    // Commits the show immediately, so isAdded is already true for the next
                    // showDialog check.
                    it.supportFragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}
