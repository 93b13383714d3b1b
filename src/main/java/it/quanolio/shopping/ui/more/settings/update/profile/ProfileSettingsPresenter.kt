/*
 * Collects a user's edits to their email and demographic profile fields, validates them, and saves
 * them. attachView loads the demographic fields into currentDynamicFields and subscribes to the
 * view's value, focus and lifecycle events. Value changes fill demographicsChanges and newEmail
 * only while a value differs from the loaded one. attemptUpdate sends the pending email and
 * demographic edits together, and each save clears its own pending state when it succeeds. Dirty
 * checks, validation and the demographics payload all read currentDynamicFields, so they depend on
 * attachView having stored the fields first.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.more.settings.UpdateToastType
import it.quanolio.shopping.ui.more.settings.update.UpdateViperPresenter
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ProfileSettingsPresenter :
    UpdateViperPresenter<ProfileSettingsContract.View, ProfileSettingsContract.Interactor, ProfileSettingsContract.Routing>(),
    ViperPresenter<ProfileSettingsContract.View> {

    /**
     * Pending demographic edits keyed by field key. Each entry holds a value that differs from
     * currentDynamicFields, and the map is cleared after a successful save.
     */
    private val demographicsChanges: MutableMap<String, String> = mutableMapOf()
    /**
     * The fields last loaded from the interactor or returned by a save. They are the baseline for
     * dirty checks and supply the values of fields the user left unchanged.
     */
    private var currentDynamicFields: List<DynamicField> = listOf()
    /**
     * Pending email, or null while the input matches interactor.currentEmail.
     */
    private var newEmail: String? = null

    /**
     * The request holds every demographic value, not only the edits. For example, loaded {a=1,
     * b=2} with the edit {b=3} sends {b=3, a=1}. When nothing is pending it completes at once. A
     * server validation failure marks each field it names, and the error still reaches
     * attemptUpdate. After success the whole guest is refreshed.
     */
    private fun attemptDemographicsUpdate(): Completable =
        if (demographicsChanges.isNotEmpty()) {
            interactor
                .updateDemographics(mutableMapOf<String, String?>()
                    .apply {
                        putAll(demographicsChanges)
                        putAll(currentDynamicFields
                            .filterNot { field ->
                                demographicsChanges.containsKey(field.key)
                            }
                            .map { field ->
                                field.key to field.value
                            })
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess { updatedFields ->
                    currentDynamicFields = updatedFields
                    // Cleared only after the new fields are stored, so hasUnsavedChanges reads
                    // false until the next edit.
                    demographicsChanges.clear()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    (throwable.getNetworkError().custom as? NetworkError.Custom.Validation)?.fields?.forEach { field ->
                        view?.showDemographicError(field, L10n(R.string.profile_field_not_valid))
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // refresh the whole guest so that it holds the updated demographic fields
                    interactor.refreshGuest()
                }
                .ignoreElement()
        } else Completable.complete()

    /**
     * Completes at once when no email edit is pending. After success the returned guest is saved
     * and the pending email is reset.
     */
    private fun attemptEmailUpdate(): Completable =
        newEmail?.let {
            interactor
                .updateEmail(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess { guest ->
                    interactor.saveUpdatedGuest(guest)
                    // Reset so that a later save does not send the same email again.
                    newEmail = null
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    (throwable.getNetworkError().custom as? NetworkError.Custom.Validation)?.let { params ->
                        if ("email" in params.fields)
                            // The input is marked only when the validation fields include "email".
                            // Any other failure reaches only the error toast.
                            view?.showEmailError(L10n(R.string.profile_field_not_valid))
                    }
                }.ignoreElement()
        } ?: Completable.complete()

    /**
     * Setting a field back to its loaded value drops its pending entry, so typing a change and
     * undoing it leaves nothing to save.
     */
    private fun handleValueChange(change: ProfileUiEvent.ValueChange) {
        when (change) {
            is ProfileUiEvent.ValueChange.Demographics ->
                if (propertyIsDirty(change)) {
                    demographicsChanges.put(change.key, change.value)
                } else {
                    demographicsChanges.remove(change.key)
                }

            is ProfileUiEvent.ValueChange.Email ->
                newEmail = if (propertyIsDirty(change)) {
                    change.value
                } else {
                    null
                }
        }.also {
            // Runs after either branch, so the save button follows every change.
            updateSaveButton()
        }
    }

    /**
     * checks to see if there are changed (dirty) properties on the screen. Each time a key is pressed in an editText,
     * we check to see if the current text is different from the original text that the user fetched from api
     * because we want to enable/disable the save button in the toolbar based on how many such properties is there
     *
     * @param change: change in property indicating the status of either email field or demographic field
     * @return is the property dirty or not? aka the current text in the text input is different than the original
     * value that was loaded when the textInput was displayed on the screen for the first time
     */
    private fun propertyIsDirty(change: ProfileUiEvent.ValueChange): Boolean = when (change) {
        is ProfileUiEvent.ValueChange.Demographics ->
            currentDynamicFields.none { field ->
                field.key == change.key && field.value == change.value
            }

        is ProfileUiEvent.ValueChange.Email -> interactor.currentEmail != change.value
    }

    /**
     * Passes the loaded DynamicField so that its rules apply. The field is null when the key is
     * not among the loaded fields.
     */
    private fun validateDemographicField(field: String, value: String) =
        validateField(
            change = ProfileUiEvent.ValueChange.Demographics(
                key = field,
                value = value
            ),
            onInvalid = { errorMessage -> view?.showDemographicError(field, errorMessage) },
            onValid = { view?.hideDemographicError(field) },
            field = currentDynamicFields.find { it.key == field }
        )

    private fun validateEmailField(value: String): Boolean =
        validateField(
            change = ProfileUiEvent.ValueChange.Email(value),
            onInvalid = { errorMessage -> view?.showEmailError(errorMessage) },
            onValid = { view?.hideEmailError() }
        )

    /**
     * Shows only the first local error for the field and returns false. With no errors it clears
     * the error and returns true.
     */
    private fun validateField(
        change: ProfileUiEvent.ValueChange,
        onInvalid: (String) -> Unit,
        onValid: () -> Unit,
        field: DynamicField? = null
    ): Boolean {
        val localValidationErrors = interactor.getFieldLocalErrors(change, field)

        return if (localValidationErrors.isEmpty()) {
            onValid.invoke()
            true
        } else {
            onInvalid.invoke(localValidationErrors.first())
            false
        }
    }

    /**
     * When the email field is hidden, only demographics are saved. merge subscribes to both saves
     * together. The first failure ends the whole save with an error toast and re-enables the
     * button. When both saves finish, a success toast appears and the update is logged.
     */
    override fun attemptUpdate() {
        addSubscription(
            Completable.merge(
                if (interactor.shouldHideEmailField()) {
                    listOf(attemptDemographicsUpdate())
                } else {
                    listOf(
                        attemptEmailUpdate(),
                        attemptDemographicsUpdate()
                    )
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The button is disabled on subscribe and is re-enabled here only on error.
                    view?.disableSaveButton()
                    view?.showUpdateToast(
                        UpdateToastType.UPDATING,
                        R.string.profile_updating
                    )
                }
                .subscribeBy(
                    onError = { throwable ->
                        view?.enableSaveButton()
                        view?.showUpdateToast(
                            type = UpdateToastType.ERROR,
                            message = throwable.getNetworkError().message
                        )
                    },
                    onComplete = {
                        view?.showUpdateToast(
                            UpdateToastType.SUCCESS,
                            R.string.profile_updated
                        )
                        interactor.logGuestUpdated()
                    }
                )
        )
    }

    /**
     * An empty newEmail counts as no change.
     */
    override fun hasUnsavedChanges() =
        demographicsChanges.isNotEmpty() || newEmail.isNullOrEmpty().not()

    override fun logChanges() {
        // Passes a snapshot copy of the pending demographic edits.
        interactor.logSavedProfile(demographicsChanges.toMap(), newEmail)
    }

    /**
     * Checks every loaded field and the pending email without stopping at the first failure, so
     * all errors show at once. An unedited required field is checked with its loaded value, and a
     * null value counts as empty. An edited field is checked if it is required or not blank, so an
     * optional field cleared to blank passes.
     */
    override fun validateAllInputs(): Boolean {
        var inputsValidated = true

        currentDynamicFields.forEach { demographic ->
            view?.hideDemographicError(demographic.key)

            // A missing key means the user has not edited this field.
            when (val value = demographicsChanges.get(demographic.key)) {
                null -> {
                    if (demographic.validation.contains(ValidationRule.Required)) {
                        if (!validateDemographicField(demographic.key, demographic.value.orEmpty())) {
                            inputsValidated = false
                        }
                    }
                }

                else -> {
                    // For example, an optional field edited to "  " is skipped, while "x" is
                    // validated.
                    if (demographic.validation.contains(ValidationRule.Required) || value.isNotBlank()) {
                        if (!validateDemographicField(demographic.key, value)) {
                            inputsValidated = false
                        }
                    }
                }
            }
        }
        // Email is validated only when its field shows and it differs from the current one.
        newEmail?.takeUnless { interactor.shouldHideEmailField() }?.let { email ->
            if (!validateEmailField(email)) {
                inputsValidated = false
            }
        }

        return inputsValidated
    }

    override fun createInteractor() = ProfileSettingsContract.Module.interactor()
    override fun createRouting() = ProfileSettingsContract.Module.routing()

    /**
     * The email field and its focus handling are set up only when the field is shown. Each
     * subscription is added to the presenter's subscriptions.
     */
    override fun attachView(view: ProfileSettingsContract.View) {
        super.attachView(view)

        if (interactor.shouldHideEmailField()) {
            view.hideEmailField()
        } else {
            // Seeds the input with the stored email, which is the same value propertyIsDirty
            // compares against.
            view.setCurrentEmail(email = interactor.currentEmail)
            addSubscription(
                view
                    .getUiEvents()
                    .ofType(ProfileUiEvent.FocusChange.Email::class.java)
                    .subscribeSafe { change ->
                        handleFocusChange(
                            change.hasFocus,
                            { validateEmailField(change.value) },
                            { view.hideEmailError() }
                        )
                    }
            )
        }

        addSubscription(
            interactor
                .demographicFields
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSafe { demographicFields ->
                    currentDynamicFields = demographicFields
                    // Each emission replaces the baseline. Later dirty checks compare against the
                    // newest fields, but pending edits already made are kept.
                    view.displayDynamicFields(demographicFields)
                }
        )

        addSubscription(
            view
                .getUiEvents()
                .ofType(ProfileUiEvent.ValueChange::class.java)
                .subscribeSafe { change ->
                    handleValueChange(change)
                }
        )

        addSubscription(
            view
                .getUiEvents()
                .ofType(ProfileUiEvent.FocusChange.Demographics::class.java)
                .subscribeSafe { change ->
                    handleFocusChange(
                        change.hasFocus,
                        { validateDemographicField(change.key, change.value) },
                        { view.hideDemographicError(change.key) }
                    )
                }
        )

        // Logs the screen's start and stop events through the interactor.
        addSubscription(view.getViewStarted().subscribeSafe { interactor.logViewStarted(view.getScreen()) })
        addSubscription(view.getViewStopped().subscribeSafe { interactor.logViewStopped(view.getScreen()) })
    }
}
