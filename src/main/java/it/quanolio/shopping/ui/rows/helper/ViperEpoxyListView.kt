/*
 * View contract for an Epoxy list screen: it supplies visibility events and UI events, shows
 * dialogs and toasts, and renders items wrapped either as loaded data or as loading placeholders.
 */
package it.quanolio.shopping.ui.rows.helper

import com.mateuszkoslacz.moviper.iface.view.ViperView
import android.content.Context
import android.os.Bundle
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents

interface ViperEpoxyListView<T> :
    EpoxyVisibilityEventsSource<T>,
    UiEventsSource<AllListUiEvents>,
    ViperView {

    fun showErrorDialog(title: String, body: String)
    fun showTimeOutDialogToast()
    fun showItsTakingLongerToast()
    fun hideToastAndClearQueue()
    fun showItems(items: List<Loadable<T>>)
}
