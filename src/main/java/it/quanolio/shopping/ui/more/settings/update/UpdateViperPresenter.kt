package it.quanolio.shopping.ui.more.settings.update

import androidx.annotation.CallSuper

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import it.quanolio.shopping.util.subscribeSafe

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

/**
 * Holds the shared presenter flow for edit screens. On attach it disables save and subscribes to
 * the view's save, back and discard streams. Subclasses supply change detection, validation,
 * logging and the update itself. A save checks for changes, then validates, hides the keyboard,
 * logs and updates, in that order. Back asks for confirmation only when there are unsaved changes.
 */
abstract class UpdateViperPresenter<
    ViewType : UpdateView,
    InteractorType : ViperRxInteractor,
    RoutingType : BackHandlingRouting<*>,
    > : BaseRxPresenter<ViewType, InteractorType, RoutingType>() {

    protected abstract fun validateAllInputs(): Boolean

    protected abstract fun hasUnsavedChanges(): Boolean

    protected abstract fun attemptUpdate()

    protected abstract fun logChanges()

    @CallSuper
    override fun attachView(view: ViewType) {
        super.attachView(view)
        // Save starts disabled; updateSaveButton enables it once hasUnsavedChanges returns true.
        view.disableSaveButton()

        addSubscription(view.saveClicked.subscribeSafe { handleSaveClick() })
        addSubscription(view.backPressed.subscribeSafe { handleBackPressed() })
        // Confirming the discard dialog leaves at once, without checking for changes again.
        addSubscription(view.discardChangesClicked.subscribeSafe { routing.goBack() })
    }

    private fun handleSaveClick() {
        if (view == null) return

        // Validation runs only when something changed, so an unchanged form is neither validated
        // nor saved.
        if (!hasUnsavedChanges() || !validateAllInputs()) return

        view?.hideKeyboard()
        logChanges()
        attemptUpdate()
    }

    private fun handleBackPressed() {
        view?.let {
            when {
                hasUnsavedChanges() -> it.showDiscardChangesDialog()
                else -> routing.goBack()
            }
        }
    }

    protected fun handleFocusChange(
        hasFocus: Boolean,
        validateField: () -> Unit,
        hideError: () -> Unit,
    ) {
        when {
            // Gaining focus clears the field's error and losing focus validates it, so an error
            // appears only after the user leaves the field.
            hasFocus -> hideError()
            else -> validateField()
        }
    }

    protected fun updateSaveButton() {
        when {
            hasUnsavedChanges() -> view?.enableSaveButton()
            else -> view?.disableSaveButton()
        }
    }
}
