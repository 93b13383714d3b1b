package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.api.errors.ErrorResponse
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.util.events.IEventsLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SignOutInterceptor : Interceptor, KoinComponent {
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val eventLogger: IEventsLogger by inject()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The session this call is sent with: a login that lands while it runs is not this call's.
        val session = AuthFacade.session
        val response = chain.proceed(originalRequest)

        // Only a signed-in call can trigger sign-out. A 401 with no session passes through
        // untouched.
        if (!session.isNullOrEmpty() && response.code == 401) {
            // peekBody reads a copy of the whole body with no size cap, so the caller can still
            // read the original body.
            val netError =
                ErrorResponse.fromJson(response.peekBody(Long.MAX_VALUE).string())
                    ?.let { NetworkError.fromErrorResponse(it, response.code) }

            // A 401 without a custom API error means the session is no longer valid. The session is
            // signed out once: the 401s of the calls under way or made by that sign-out add none.
            if (netError?.custom == null && signedOutSessions.add(session)) {
                Timber.d("Signout after requesting: %s", response.request.url)
                authFacadeAdapter.logOutAndRestart(true, {
                    eventLogger.logInvalidSessionSignOut()
                }, { signedOutSessions.remove(session) }) // a failed sign-out is tried again on the next 401
            }
        }
        // The 401 still reaches the caller, even after sign-out has started.
        return response
    }

    companion object {
        private val signedOutSessions: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }
}
