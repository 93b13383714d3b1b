/*
 * Base fragment for edit screens. It turns save taps, system and toolbar back presses, and
 * confirmations in the discard dialog into subjects that a presenter can subscribe to.
 * enableSaveButton and disableSaveButton store the save state in saveItemEnabled and invalidate
 * the options menu, so onPrepareOptionsMenu applies that state to the save item. onCreate enables
 * the options menu, without which the menu callbacks below would not run.
 */
package it.quanolio.shopping.ui.more.settings.update

import io.reactivex.subjects.PublishSubject

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.more.settings.ToastViperFragment

import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class UpdateViperFragment<ViewType : ViperView> :
    ToastViperFragment<ViewType>(),
    UpdateView {

    abstract val toolbarTitle: String

    /**
     * Starts false, so the save item is disabled until enableSaveButton runs; onPrepareOptionsMenu
     * reads it.
     */
    private var saveItemEnabled = false

    override val saveClicked: PublishSubject<Unit> = PublishSubject.create()
    override val discardChangesClicked: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Fed by both the system back callback and the toolbar back button, so both paths reach the
     * same subscriber.
     */
    override val backPressed: PublishSubject<Unit> = PublishSubject.create()

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Registered with viewLifecycleOwner, so it is removed with the view. Because it is
        // enabled, it takes every system back press, and leaving the screen then depends on
        // whoever handles backPressed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed.onNext(Unit)
                }
            },
        )
    }

    /**
     * Applies only when the activity is a CenteredTopBarOwner; otherwise the toolbar is left as it
     * is.
     */
    private fun setupToolbar() {
        (activity as? CenteredTopBarOwner)?.configTopbar(
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(toolbarTitle)
                .setBackButtonType(BackButtonType.DefaultBackButton { backPressed.onNext(Unit) })
                .build(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_update, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again after each invalidateOptionsMenu, so the item always shows the latest
        // saveItemEnabled.
        menu.findItem(R.id.menu_item_save).isEnabled = saveItemEnabled
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A save tap is only forwarded and reported as handled. Whether saving happens is decided
        // by the subscriber.
        return if (item.itemId == R.id.menu_item_save) {
            saveClicked.onNext(Unit)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun disableSaveButton() {
        saveItemEnabled = false
        // Without this, the new flag would not reach the menu item until the menu is prepared
        // again for some other reason.
        requireActivity().invalidateOptionsMenu()
    }

    override fun enableSaveButton() {
        saveItemEnabled = true
        requireActivity().invalidateOptionsMenu()
    }

    override fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the token of this fragment's view window.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun showDiscardChangesDialog() {
        // Only Continue emits discardChangesClicked. Stay just closes the dialog and leaves the
        // user on the screen.
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_title_leave_without_update)
            .setPositiveButton(R.string.dialog_button_continue) { _, _ -> discardChangesClicked.onNext(Unit) }
            .setNegativeButton(R.string.dialog_button_stay) { _, _ -> }
            .show()
    }
}
