/*
 * Drives the voucher details content. The view sends events to onViewEvent, which stores the
 * loaded voucher, shows a confirmation dialog after a swipe and, on a positive click, runs the
 * redeem use case. Output flows through three LiveData streams (content state, alert dialog and
 * progress dialog), each written with postValue. A successful redemption hands off to the
 * navigator by its destination, while an error shows an error dialog whose button restores the
 * content. A DataLoaded event must come before any other event, because every other path reads the
 * lateinit currentVoucher, which only updateContent sets.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.domain.voucher.IRedeemVoucherUseCase
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe

class VoucherDetailsContentViewModel(
  private val navigator: IVoucherDetailsNavigator,
  private val redeemVoucher: IRedeemVoucherUseCase,
  private val compositeDisposable: CompositeDisposable,
) : ViewModel() {

  private val _contentLiveData = MutableLiveData<VoucherDetailsContentState>()
  private val _alertDialogLiveData = MutableLiveData<AlertDialogState>()
  private val _progressDialogLiveData = MutableLiveData<ProgressDialogState>()

  private lateinit var currentVoucher: Voucher

  val contentLiveData: LiveData<VoucherDetailsContentState> = _contentLiveData

  val alertDialogLiveData: LiveData<AlertDialogState> = _alertDialogLiveData
  val progressDialogLiveData: LiveData<ProgressDialogState> = _progressDialogLiveData

  override fun onCleared() {
    super.onCleared()
    // Disposes any redemption subscription still running, so its callbacks stop posting after the
    // ViewModel is gone.
    compositeDisposable.clear()
  }

  fun onViewEvent(event: VoucherDetailsContentEvent) {

    when (event) {
      VoucherDetailsContentEvent.SwipeDone -> showConfirmationDialog()
      is VoucherDetailsContentEvent.DataLoaded -> updateContent(event.data)
      is VoucherDetailsContentEvent.DialogButtonClicked -> when (event.dialogType) {
        VoucherDetailsDialogs.ERROR -> {
          hideAllDialogs()
          // Closing the error dialog re-emits the content with the swipe button collapsed, so the
          // user can swipe again to retry.
          updateContentState(fullyVisible = true)
        }
        VoucherDetailsDialogs.CONFIRMATION -> when (event.dialogButtonType) {
          DialogButtonType.Positive -> attemptClaim()
          // Cancelling re-emits the same content to reset the swipe button. The alert dialog
          // itself is not dismissed here.
          DialogButtonType.Negative -> updateContentState(fullyVisible = true)
        }
      }
    }
  }

  private fun attemptClaim() {
    // The loading dialog is posted as soon as the request is subscribed. The response then either
    // navigates or shows an error. The subscription goes into compositeDisposable so that
    // onCleared can dispose it.
    redeemVoucher(currentVoucher.id)
      .doOnSubscribe { showLoadingDialog() }
      .doOnSuccess {

        when (it) {
          is RedemptionResponse.RedemptionSuccess -> {

            // Dismisses the loading dialog and any alert before handing control to the navigator.
            hideAllDialogs()

            with(it.redemption.destination) {
              when (this) {
                RedemptionActive.Destination.SUCCESS -> navigator.goToSuccessScreen(it.redemption.successMessage)
                RedemptionActive.Destination.CONFIRMATION -> navigator.goToConfirmationScreen(it.redemption)
              }
            }
          }
          is RedemptionResponse.RedemptionError -> {
            showErrorDialog(it.errorMessage)
          }
        }
      }
      .subscribeSafe()
      .run(compositeDisposable::add)
  }

  private fun hideAllDialogs() {
    _alertDialogLiveData.postValue(Dismissed)
    _progressDialogLiveData.postValue(Dismissed)
  }

  private fun showConfirmationDialog() {
    // Drops any progress dialog first, so that only the confirmation alert is showing.
    _progressDialogLiveData.postValue(Dismissed)
    _alertDialogLiveData.postValue(
      AlertDialogState.Shown(
        dialogType = VoucherDetailsDialogs.CONFIRMATION,
        positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.voucher_redeem_confirm)),
        negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.deeplink_dialog_cancel)),
        title = currentVoucher.confirmationTitle,
        message = currentVoucher.confirmationMessage,
      )
    )
  }

  /**
   * Pairs the response's message with a fixed error title. Only an OK button is configured, and
   * its click reaches the ERROR branch of onViewEvent.
   */
  private fun showErrorDialog(message: String) {
    _progressDialogLiveData.postValue(Dismissed)
    _alertDialogLiveData.postValue(
      AlertDialogState.Shown(
        dialogType = VoucherDetailsDialogs.ERROR,
        positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.generic_ok)),
        title = L10n(R.string.competition_details_error_title),
        message = message,
      )
    )
  }

  private fun showLoadingDialog() {
    _progressDialogLiveData.postValue(ProgressDialogState.Shown)
  }

  private fun updateContent(data: Voucher) {
    currentVoucher = data
    updateContentState(fullyVisible = true)
  }

  /**
   * Rebuilds the whole state from currentVoucher each time, with fullyVisible mapped straight to
   * swipeButtonCollapsed. Every call shown passes true.
   */
  private fun updateContentState(fullyVisible: Boolean) {
    _contentLiveData.postValue(
      VoucherDetailsContentState(
        imageUrl = currentVoucher.image.urls.mobile,
        typeText = currentVoucher.type,
        nameText = currentVoucher.name,
        timeText = currentVoucher.time,
        locationText = currentVoucher.location,
        expiresText = currentVoucher.expires,
        warningText = currentVoucher.warning,
        descriptionText = currentVoucher.description,
        swipeButtonCollapsed = fullyVisible,
      )
    )
  }
}
