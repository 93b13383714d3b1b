/*
 * Two calls with no arguments; implementations decide what repeated calls do.
 */
package it.quanolio.shopping.delegate

/**
 * Shows and hides the progress dialog without a state object.
 */
interface ISupportProgressDialogDelegate {
    fun show()

    fun dismiss()
}
