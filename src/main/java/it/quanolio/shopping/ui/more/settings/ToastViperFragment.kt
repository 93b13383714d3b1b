/*
 * Builds styled toast data for each UpdateToastType and passes it to the host activity's
 * quanolioToastManager. The Int overload resolves the string resource and delegates to the String
 * overload. The String overload picks a builder method by type. Error and success toasts get an
 * icon and a coloured side. The updating toast gets a loading indicator and is made infinite.
 */
package it.quanolio.shopping.ui.more.settings

import androidx.annotation.StringRes

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.IQuanolioToastActivity
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import com.mateuszkoslacz.moviper.iface.view.ViperView

/**
 * Turns an UpdateToastType into styled toast data and shows it through the host activity's toast
 * manager. Nothing is shown if the host is not an IQuanolioToastActivity.
 */
abstract class ToastViperFragment<ViewType: ViperView> : ViperAiPassiveFragment<ViewType>(), UpdateToastView {
    /**
     * Only builds the data; showUpdateToast is what displays it.
     */
    private fun showUpdateErrorToast(message: String): QuanolioToastData {
        return QuanolioToastData
            .ToastDataBuilder()
            .setMessage(message)
            .setIcon(R.drawable.ic_error_filled)
            .setLeftBackgroundColor(R.color.error_popup_red)
            .build()
    }

    private fun showUpdateSuccessToast(message: String): QuanolioToastData {
        return QuanolioToastData
            .ToastDataBuilder()
            .setMessage(message)
            .setIcon(R.drawable.ic_success)
            .setLeftBackgroundColor(R.color.success_popup_green)
            .build()
    }

    /**
     * Unlike the other two, this toast has no icon, is marked as loading and is built with
     * makeInfinite.
     */
    private fun showUpdatingToast(message: String): QuanolioToastData {
        return QuanolioToastData
            .ToastDataBuilder()
            .setMessage(message)
            .setLoading(true)
            .makeInfinite()
            .setLeftBackgroundColor(R.color.info_popup_blue)
            .build()
    }

    override fun showUpdateToast(type: UpdateToastType, @StringRes messageId: Int) {
        // getString needs an attached fragment and throws otherwise.
        val message: String = getString(messageId)
        showUpdateToast(type, message)
    }

    override fun showUpdateToast(type: UpdateToastType, message: String) {
        // The when is exhaustive over the enum, so any new UpdateToastType value fails to compile
        // here until it gets a branch.
        val data = when (type) {
            UpdateToastType.ERROR -> showUpdateErrorToast(message)
            UpdateToastType.SUCCESS -> showUpdateSuccessToast(message)
            UpdateToastType.UPDATING -> showUpdatingToast(message)
        }
        (activity as? IQuanolioToastActivity)?.quanolioToastManager?.show(data)
    }
}
