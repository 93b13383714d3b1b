package it.quanolio.shopping.ui.home.holder

import interactorimpl.BaseInteractor
import koincomponent.KoinAware
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.factory.AppStrategiesFactory

class HomeInteractor : BaseInteractor(), HomeContract.Interactor, KoinAware {

    override val isUserLoggedIn: Boolean
        get() = AuthFacade.isLoggedIn()

    /**
     * Read once when the interactor is built, while isUserLoggedIn is re-read on every access.
     */
    override val isNewLoyaltyEnabled: Boolean = AppStrategiesFactory.instance.newLoyalty
}
