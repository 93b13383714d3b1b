/*
 * Runs the injected sign-up action use case with the routing's related context; when no context is
 * set, attemptFirstLoginAction does nothing.
 */
package it.quanolio.shopping.ui.home.holder

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.domain.action.ISignUpActionUseCase

class HomeRouting : BaseRxRouting<Activity>(), HomeContract.Routing, KoinComponent {

    private val signUpAction: ISignUpActionUseCase by inject()

    override fun attemptFirstLoginAction() {
        relatedContext?.let(signUpAction::invoke)
    }
}
