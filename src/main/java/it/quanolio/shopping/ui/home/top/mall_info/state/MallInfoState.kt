/*
 * Closed set of UI states for the mall info screen, so a when over it needs no else branch;
 * variants differ by one or several opening hours and by parking or visit-us.
 */
package it.quanolio.shopping.ui.home.top.mall_info.state

import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.common.state.UiState

sealed class MallInfoState: UiState {

    /**
     * Besides the Throwable, the error state keeps the parking flag.
     */
    data class ErrorState(val err: Throwable, val hasParking: Boolean): MallInfoState()

    object LoadingOpeningHoursState : MallInfoState()

    data class OpeningHoursAndParkingState(val openingHours: OpeningHoursModel) : MallInfoState()

    data class OpeningHoursAndVisitUsState(val openingHours: OpeningHoursModel) : MallInfoState()

    /**
     * Same as the next variant but without parking: both hold a list of opening hours rather than
     * a single model.
     */
    data class MultipleOpeningHoursState(val openingHours: List<OpeningHoursModel>) : MallInfoState()

    data class MultipleOpeningHoursAndParkingState(val openingHours: List<OpeningHoursModel>) : MallInfoState()
}
