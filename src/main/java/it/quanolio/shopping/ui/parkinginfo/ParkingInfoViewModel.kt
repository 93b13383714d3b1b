/*
 * Loads the user's dynamic demographic fields, picks the one keyed LICENSE_PLATE, and publishes a
 * ParkingInfoState through a read-only StateFlow for the parking screen. That load runs on
 * construction, again after the license-plate dialog is dismissed, and when the server-error
 * dialog's positive button is pressed. Parking info is requested from the API only when the plate
 * field has a value, and the result is merged into the current state. The stored field chooses the
 * analytics event and, serialized with Gson, becomes the navigation argument for the add or update
 * screen. Loading and error dialogs come from the delegated LoadingErrorDialogDelegate.
 */
package it.quanolio.shopping.ui.parkinginfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.haValue
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ParkingInfoViewModel(
    val strings: ParkingInfoStrategy.Strings,
    private val demographicsRepository: IDemographicsRepository,
    private val api: ConsumerApi,
    private val eventsLogger: IEventsLogger,
    private val gson: Gson,
) : NavigationViewModel<ParkingInfoDestinations>(),
    ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {

    /**
     * Last LICENSE_PLATE field found; null until a fetch finds one, and while null a tap on the
     * add button does nothing.
     */
    private var licensePlateField: DynamicField? = null
    private val _uiState = MutableStateFlow(ParkingInfoState())
    val uiState: StateFlow<ParkingInfoState> = _uiState.asStateFlow()

    init {
        fetchDemographicsData()
    }

    private fun fetchDemographicsData() {
        // If no field has key LICENSE_PLATE the not-available dialog is shown; a failed request
        // shows the message from getNetworkError instead.
        demographicsRepository.getDynamicDemographics()
            .subscribeSafe({ demographic ->
                demographic
                    .firstOrNull { it.key == "LICENSE_PLATE" }
                    ?.let {
                        licensePlateField = it
                        // Builds a fresh state rather than copying, so parkingInfo from an earlier
                        // fetch is cleared until fetchParkingInfo succeeds again.
                        _uiState.value = ParkingInfoState(
                            true,
                            getButtonText(it.haValue()),
                            L10n.invoke(strings.empty)
                        )

                        dismissErrorDialog()
                        // Without a saved plate the screen stays on the add-plate text and no
                        // parking request or loading indicator starts.
                        if (it.haValue()) {
                            fetchParkingInfo()
                        }
                    } ?: showErrorDialog(L10n(R.string.parking_info_not_available))
            }, { error ->
                showErrorDialog(error.getNetworkError().message)
            })
    }

    private fun fetchParkingInfo() {
        showLoading()

        api.parkingInfo()
            .subscribeOn(Schedulers.io())
            .subscribeSafe({ parkingInfo ->
                if (!parkingInfo.hasData) {
                    showErrorDialog(L10n(R.string.parking_info_not_available))
                } else {
                    // copy keeps the flag and texts set by the demographics load and replaces only
                    // parkingInfo.
                    _uiState.value = uiState.value.copy(
                        parkingInfo = parkingInfo
                    )
                    dismissErrorDialog()
                    dismissLoading()
                }
            }, { error ->
                showErrorDialog(error.getNetworkError().message)
            })
    }

    /**
     * For example, a field with a value gives the update text and an empty one gives the add text,
     * matching the analytics choice below.
     */
    private fun getButtonText(isLicensePlateDataSet: Boolean): String = if (isLicensePlateDataSet) {
        L10n(R.string.parking_update_license_plate)
    } else {
        L10n(R.string.parking_add_license_plate)
    }

    private fun goToAddLicensePlate() {
        licensePlateField?.let {
            val clickEventType = if (it.haValue()) {
                AnalyticsEvent.TypeEnum.CLICKED_UPDATE_LICENSE_PLATE
            } else {
                AnalyticsEvent.TypeEnum.CLICKED_REGISTER_LICENSE_PLATE
            }

            eventsLogger.logSimpleEvent(clickEventType)
            // The TypeToken passes the full DynamicField type to Gson, producing the JSON string
            // the destination receives.
            val dynamicField = gson.toJson(it, object : TypeToken<DynamicField>(){}.type)
            emitNavigationEvent(
                ParkingInfoDestinations.AddLicensePlate(
                    dynamicField = dynamicField,
                    screenEnum = AnalyticsEvent.ScreenEnum.PARKING_INFO
                )
            )
        }
    }

    fun onViewEvent(event: ParkingInfoUiEvent) {
        when (event) {
            is ParkingInfoUiEvent.AddLicensePlateClicked -> goToAddLicensePlate()

            is ParkingInfoUiEvent.AddLicensePlateDialogDismissed -> fetchDemographicsData()

            is ParkingInfoUiEvent.DialogButtonClicked -> if (event.dialogType == ErrorDialogTypes.SERVER_ERROR) {

                // Only SERVER_ERROR dialogs reach this point; other dialog types are ignored.
                // Positive retries from the demographics load, and Negative closes the screen and
                // hides the dialog.
                when (event.dialogButtonType) {
                    DialogButtonType.Positive -> fetchDemographicsData()

                    DialogButtonType.Negative -> {
                        emitNavigationEvent(ParkingInfoDestinations.Close)
                        dismissErrorDialog()
                    }
                }
            }
        }
    }
}
