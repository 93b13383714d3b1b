/*
 * Obtains Play Integrity tokens for API requests, binding each token to a SHA-256 hash of the
 * request content. A token provider is prepared lazily by init on the first request and cached in
 * integrityTokenProvider, so later requests reuse it. Failures never throw: they are logged,
 * reported to Sentry and turned into fixed sentinel strings that are returned in place of a token.
 */
package it.quanolio.shopping.api

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import timber.log.Timber
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.util.QuanolioSentry
import it.quanolio.shopping.util.sha256
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("DEPRECATION")
class PlayIntegrityService : IPlayIntegrityService {
    /**
     * Null until init succeeds; requestToken checks it to decide whether a provider must be
     * prepared first.
     */
    private var integrityTokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null

    private val cloudProjectNumber = 1013303399288L

    private suspend fun init(): Boolean {
        // Bridges the callback-based task into a suspend call. Exactly one of the two listeners
        // resumes the continuation, and it resumes with true only after the provider has been
        // stored.
        return suspendCoroutine { cont ->
            val integrityManager = IntegrityManagerFactory.createStandard(QuanolioApplication.appContext)

            integrityManager.prepareIntegrityToken(
                StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(cloudProjectNumber)
                    .build()
            )
                .addOnSuccessListener { tokenProvider ->
                    integrityTokenProvider = tokenProvider
                    cont.resume(true)
                }
                .addOnFailureListener { exception ->
                    Timber.d("IPlayIntegrityService init silent failed: $exception")
                    QuanolioSentry.captureException(exception)
                    cont.resume(false)
                }
        }
    }


    /**
     * Returns the token on success, otherwise one of two sentinel strings: one for a failed token
     * request and one for a provider that could not be prepared.
     */
    override suspend fun requestToken(content: String?): String {
        integrityTokenProvider?.let {
            return suspendCoroutine { cont ->
                it.request(
                    StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                        .setRequestHash(content?.sha256())
                        .build()
                )
                    .addOnSuccessListener { response ->
                        cont.resume(response.token())
                    }
                    .addOnFailureListener { exception ->
                        Timber.d("IPlayIntegrityService requestToken silent failed: $exception")
                        QuanolioSentry.captureException(exception)
                        cont.resume("integrity-token-request-failure")
                    }
            }

        } ?: run {
            // No token provider yet: prepare one, then retry the request
            return runBlocking {
                // After a successful init the provider is set, so the recursive call takes the
                // request branch. A failed init stops here rather than retrying.
                when (init()) {
                    true -> requestToken(content)
                    false -> "integrity-token-provider-not-initialized"
                }
            }
        }
    }
}
