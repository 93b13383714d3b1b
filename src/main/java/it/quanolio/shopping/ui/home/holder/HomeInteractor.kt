/*
 * Answers the presenter's two questions: login state is read from AuthFacade on every access,
 * while the new-loyalty flag is read once at construction and then kept.
 */
package it.quanolio.shopping.ui.home.holder

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.KoinComponent
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.factory.AppStrategiesFactory

class HomeInteractor : BaseRxInteractor(), HomeContract.Interactor, KoinComponent {

    override val isUserLoggedIn: Boolean
        get() = AuthFacade.isLoggedIn

    override val isNewLoyaltyEnabled: Boolean = AppStrategiesFactory.instance.newLoyalty
}
