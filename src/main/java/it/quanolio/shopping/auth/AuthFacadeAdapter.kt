/*
 * Exposes AuthFacade through IAuthFacadeAdapter. After a successful logout it relaunches
 * MainActivity in a fresh task and then runs the caller's callback; a failure only runs doOnError.
 */
package it.quanolio.shopping.auth

import android.content.Intent
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.services.content.NetworkCallbackListener

class AuthFacadeAdapter(private val shopSubscriptionsManager: IShopSubscriptionsManager) : IAuthFacadeAdapter {
    override val isLoggedIn: Boolean
        get() = AuthFacade.isLoggedIn

    override fun logOutAndRestart(gotSignedOut: Boolean, doAfterLogOut: () -> Unit, doOnError: () -> Unit) {
        shopSubscriptionsManager.syncSubscriptions(true)
        AuthFacade.logOut(object : NetworkCallbackListener {
            override fun requestComplete() {
                // The UI restart is launched before doAfterLogOut runs.
                performUISignOut(gotSignedOut)
                doAfterLogOut.invoke()
            }

            override fun requestFailed(code: Int) {
                doOnError.invoke()
            }
        })
    }

    private fun performUISignOut(gotSignedOut: Boolean){
        val context = QuanolioApplication.appContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("got_signed_out", gotSignedOut)
        // CLEAR_TASK together with NEW_TASK empties the existing back stack so no earlier screen
        // survives; NEW_TASK is also required when starting an activity from the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
