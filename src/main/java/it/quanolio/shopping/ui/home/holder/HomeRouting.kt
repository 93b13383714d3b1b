package it.quanolio.shopping.ui.home.holder

import koincomponent.KoinAware
import koincomponent.inject
import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2
import it.quanolio.shopping.domain.action.ISignUpActionUseCase

class HomeRouting : a_2<Activity>(), HomeContract.Routing, KoinAware {

    private val signUpAction: ISignUpActionUseCase by inject()

    override fun attemptFirstLoginAction() {
        // Does nothing while relatedContext is null; otherwise the use case runs with that
        // context.
        relatedContext?.let(signUpAction::invoke)
    }
}
