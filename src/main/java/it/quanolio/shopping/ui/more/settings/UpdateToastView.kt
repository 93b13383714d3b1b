/*
 * Two ways to pass the message, as a string resource id or as ready text, with UpdateToastType
 * choosing which kind of toast is shown.
 */
package it.quanolio.shopping.ui.more.settings

import androidx.annotation.StringRes

/**
 * A settings screen that shows the updating / success / error toasts of [UpdateToastType];
 * implemented by [ToastViperFragment].
 */
interface UpdateToastView {
    fun showUpdateToast(type: UpdateToastType, @StringRes messageId: Int)

    fun showUpdateToast(type: UpdateToastType, message: String)
}
