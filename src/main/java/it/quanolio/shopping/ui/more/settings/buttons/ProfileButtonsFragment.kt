/*
 * Shows the profile settings as a list of option rows plus a set of dialogs, and reports every
 * user action as a ProfileButtonsUiEvent on uiEvents for the presenter made by createPresenter.
 * The presenter drives the screen back through the View overrides, such as setupOptionButtons,
 * showLoading and the show*Dialog methods. Each row is built by a private builder method, and a
 * row's visibility is decided once, when setupOptionButtons runs. The delete dialog is the only
 * dialog kept in a field, so showProfileDeleteDialog must run before
 * setProfileDeleteDialogButtonState.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DefaultDialogType
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.OptionListItemsAdapter
import it.quanolio.shopping.ui.more.settings.ToastViperFragment
import org.koin.java.KoinJavaComponent

@StabilityInferred(parameters = 0)
class ProfileButtonsFragment : ToastViperFragment<ProfileButtonsContract.View>(),
    ProfileButtonsContract.View {

    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so the
     * OnViewCreated event sent from onViewCreated reaches only a subscriber that is already
     * attached.
     */
    override val uiEvents: PublishSubject<ProfileButtonsUiEvent> = PublishSubject.create()
    /**
     * Resolved on first access through requireView, so it must first be read after the view
     * exists, which is the case when setupOptionButtons runs.
     */
    private val profileSettingsButtonsRv by lazy { requireView().findViewById<RecyclerView>(R.id.profile_settings_buttons_rv) }
    /**
     * Holds the dialog from the latest showProfileDeleteDialog call. Reading it before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var profileDeleteDialog: AlertDialog
    /**
     * Lazy so that requireContext is called only when loading is first shown or hidden, after the
     * fragment is attached.
     */
    private val progressDialogDelegate: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    private val alertDialogDelegate by lazy { AlertDialogDelegate(context) }

    /**
     * The row is visible only when customChangeEmail is set, and its label then comes from
     * buttonText. The subtitle always shows the given email.
     */
    private fun changeEmail(email: String): OptionListItem {
        val profileSettings = AppStrategiesFactory.getInstance().profileSettings

        val optionList =
            OptionListItem.ItemBuilder(context)
                .showIfTrue { profileSettings.customChangeEmail != null }
                .setSubtitle(email)
                .setIcon(R.drawable.ic_baseline_mark_email_read_24)
                .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.ChangeEmailClicked) }

        // When customChangeEmail is null, no text is set, but showIfTrue already hides the row.
        profileSettings.customChangeEmail?.let {
            optionList.setText(it.buttonText)
        }

        return optionList.build()
    }

    private fun changePasswordItem(): OptionListItem = OptionListItem.ItemBuilder(context)
        .showIfTrue {
            // Both conditions are read when the row is filtered: the user must be logged in and
            // the profile settings must not hide the password change.
            AuthFacade.isLoggedIn &&
                    !AppStrategiesFactory.getInstance().profileSettings.hideChangePassword
        }
        .setText(R.string.change_password)
        .setIcon(R.drawable.ic_baseline_lock_24)
        .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.ChangePasswordClicked) }
        .build()

    private fun dataArchiveItem(): OptionListItem = OptionListItem.ItemBuilder(context)
        .setText(R.string.request_archive_of_your_data)
        .setIcon(R.drawable.ic_baseline_archive_24)
        .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.RequestArchiveClicked) }
        .build()

    private fun deleteMyProfileItem(): OptionListItem = OptionListItem.ItemBuilder(context)
        .showIfTrue {
            AuthFacade.isLoggedIn
        }
        .setText(R.string.delete_my_profile)
        .setIcon(R.drawable.ic_baseline_person_remove_24)
        .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.DeleteProfileClicked) }
        .build()

    /**
     * The order here is the order of the rows on screen. The opt-out row is not part of this list
     * and is appended last in setupOptionButtons.
     */
    private fun getButtonsList(email: String): List<OptionListItem> = listOf(
        changeEmail(email),
        changePasswordItem(),
        deleteMyProfileItem(),
        dataArchiveItem()
    )

    /**
     * Built only by setupOptionButtons, and only when the tracker reports that data is shared.
     */
    private fun optOutOfSharingData(): OptionListItem = OptionListItem.ItemBuilder(context)
        .showIfTrue {
            AuthFacade.isLoggedIn
        }
        .setText(R.string.strategy_tracking_opt_of_sharing_data_label)
        .setIcon(R.drawable.ic_baseline_do_not_disturb_24)
        .doOnClick { uiEvents.onNext(ProfileButtonsUiEvent.DataSharingClicked) }
        .build()

    override fun getLayoutId(): Int = R.layout.frag_profile_buttons

    override fun hideLoading() {
        progressDialogDelegate.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiEvents.onNext(ProfileButtonsUiEvent.OnViewCreated)
    }

    override fun setProfileDeleteDialogButtonState(enabled: Boolean) {
        profileDeleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = enabled
    }

    /**
     * Example: if the user is logged out, customChangeEmail is null and sharesData is false, only
     * the data archive row remains. If the user is logged in, hideChangePassword is false and
     * customChangeEmail is set, all four rows remain, followed by opt-out if data is shared.
     */
    override fun setupOptionButtons(email: String) {
        val buttonsList = getButtonsList(email)

        // Each showCondition is evaluated once here, so a later login or logout does not change
        // the list until this method is called again.
        val filteredBtns = buttonsList.filter { it.showCondition() }.toMutableList()

        // The tracker is looked up from Koin on every call instead of being kept in a field.
        val aggregateTracker = KoinJavaComponent.get<IAggregateTracker>(IAggregateTracker::class.java)

        if (aggregateTracker.sharesData)
            filteredBtns.add(optOutOfSharingData())

        // Each call replaces both the adapter and the layout manager, so calling again rebuilds
        // the list from scratch.
        profileSettingsButtonsRv.adapter = OptionListItemsAdapter(
            context,
            filteredBtns
        )
        profileSettingsButtonsRv.layoutManager = LinearLayoutManager(context)
    }

    /**
     * A single OK button with a fixed error title. The dialog display is handled by
     * alertDialogDelegate.
     */
    override fun showError(message: String) {
        alertDialogDelegate.handleDialogsState(
            AlertDialogState.Shown(
                dialogType = DefaultDialogType,
                positiveButtonConfig = DialogButtonConfig.Shown(
                    getString(R.string.dialog_button_label_OK)
                ),
                title = getString(R.string.error),
                message = message
            )
        )
    }

    override fun showLoading() {
        progressDialogDelegate.show()
    }

    /**
     * Confirming here emits SignOutClicked rather than a delete event. The dialog has no negative
     * button, so it is closed by the back press or by tapping outside it.
     */
    override fun showProfileDeleteConfirmationDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.delete_my_profile_question))
            .setPositiveButton(R.string.dialog_button_label_OK) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.SignOutClicked)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Every edit in the input field emits ConfirmationTextChanged with the full current text. The
     * positive button's enabled state changes only through setProfileDeleteDialogButtonState.
     */
    override fun showProfileDeleteDialog(message: String) {
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.alert_dialog_delete_profile, null)
        // If the inflated layout has no such field, no hint is set and no text events are sent.
        dialogView.findViewById<EditText>(R.id.delete_profile_input)?.let { editText ->
            editText.hint = String.format(
                getString(R.string.type_the_word_delete_to_confirm),
                getString(R.string.delete)
            )
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(s: Editable?) {
                    uiEvents.onNext(
                        ProfileButtonsUiEvent.ConfirmationTextChanged(s.toString())
                    )
                }
            })
        }
        // The field is assigned the value returned by show(). An AlertDialog creates its buttons
        // only once it is shown, so getButton in setProfileDeleteDialogButtonState finds the
        // positive button.
        profileDeleteDialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.delete_profile_confirmation))
            .setMessage(message)
            .setView(dialogView)
            .setPositiveButton(R.string.delete, { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.DeleteProfileConfirmed)
                dialog.dismiss()
            })
            .show()
    }

    /**
     * Retry emits the same RequestAutoArchiveConfirmed event as the automatic-request dialog.
     */
    override fun showReqArchiveErrorDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.request_archive_title))
            .setMessage(getString(R.string.request_archive_prompt_message))
            .setPositiveButton(R.string.dialog_button_label_retry) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestAutoArchiveConfirmed)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_button_label_dismiss) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun showRequestArchiveAutomaticallyDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.request_archive_title))
            .setMessage(getString(R.string.request_archive_automatically_prompt_message))
            .setPositiveButton(R.string.request_archive_automatically_button_label) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestAutoArchiveConfirmed)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_button_label_Cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun showRequestArchiveReqCompletedDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.request_archive_completed_title))
            .setMessage(getString(R.string.request_archive_completed_message))
            .setPositiveButton(R.string.dialog_button_label_OK) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Offers only the email request button. The dialog is closed through that button or by
     * cancelling it.
     */
    override fun showRequestArchiveViaEmailDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.request_archive_title))
            .setMessage(getString(R.string.request_archive_prompt_message))
            .setPositiveButton(R.string.request_archive_email_button_label) { dialog, _ ->
                uiEvents.onNext(ProfileButtonsUiEvent.RequestEmailArchiveConfirmed)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * This ProgressDialog is kept in no field and is separate from progressDialogDelegate, so
     * hideLoading does not dismiss it.
     */
    override fun showSigningOutDialog() {
        ProgressDialog(context).apply {
            setMessage(getString(R.string.default_loading_description))
            show()
        }
    }

    /**
     * Gives the framework a new ProfileButtonsPresenter for this view.
     */
    override fun createPresenter(): ViperPresenter<ProfileButtonsContract.View> = ProfileButtonsPresenter()
}
