package it.quanolio.shopping.ui.signup

import a6.a_2
import a6.inject

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.b_2
import io.reactivex.w_2

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository

@StabilityInferred(parameters = 0)
class NoPhoneLoginHandler(
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val showError: (Throwable) -> Unit,
    private val loginRequest: () -> w_2<Session>,
    private val onLoginSuccess: () -> Unit
) : a_2 {
    private val guestRepository by inject<IGuestRepository>()
    private val quanolioApi by inject<IQuanolioApi>()
    private val consumerApi by inject<ConsumerApi>()

    /**
     * The anonymous user is converted before loginRequest is invoked. That conversion reports its
     * own errors, and its outcome does not affect the returned chain.
     */
    fun performLogin(): b_2 {
        LoginHelpers.convertAnonymousUserToGuest(consumerApi, guestRepository)
        return loginRequest()
            .C(B3.a_2.b())
            .j {
                AuthFacade.newSession(it)
                LoginHelpers.clearHomeTabData()
            }
            .x(e3.a_2.c())
            .i {
                showLoading()
            }
            .o {
                guestRepository.refreshGuest()
                    .C(B3.a_2.b())
            }
            .x(e3.a_2.c())
            .h {
                // Both the error path and the success path call hideLoading, so every showLoading
                // gets a matching hide.
                hideLoading()
                showError(it)
            }
            .j {
                hideLoading()
                LoginHelpers.updateSubscriptionsOfLoggedInUser(
                    quanolioApi,
                    guestRepository.getLocalGuest()?.id,
                    r6.b_2.d<IShopSubscriptionsManager>(IShopSubscriptionsManager::class.java)
                );
                onLoginSuccess()
            }
            .s()
            .n()
    }
}
