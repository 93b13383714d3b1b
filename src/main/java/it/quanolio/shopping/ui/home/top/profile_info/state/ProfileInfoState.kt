/*
 * States the profile info panel can render; two singletons carry no data, the rest hold a name, a
 * point balance or an error.
 */
package it.quanolio.shopping.ui.home.top.profile_info.state

import it.quanolio.shopping.ui.common.state.UiState

sealed class ProfileInfoState : UiState {

    object NoUsernameState : ProfileInfoState()
    object GetPointsState : ProfileInfoState()
    data class UserNameState(val userName : String) : ProfileInfoState()
    data class PointCountState(val balance : Int) : ProfileInfoState()
    data class ErrorState(val error: Throwable) : ProfileInfoState()
}
