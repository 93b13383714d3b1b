package it.quanolio.shopping.api

import V0.c_2
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.util.QuanolioSentry
import it.quanolio.shopping.util.sha256
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("DEPRECATION")
class PlayIntegrityService : IPlayIntegrityService {
    private var integrityTokenProvider: c_2.c_3? = null

    private val cloudProjectNumber = 1013303399288L

    private suspend fun init(): Boolean {
        // Resumes exactly once from either listener; true only after the token provider has been
        // stored, so requestToken can rely on it.
        return suspendCoroutine { cont ->
            val integrityManager = V0.a_2.a(QuanolioApplication.appContext)

            integrityManager.a(
                c_2.a_2.c()
                    .b(cloudProjectNumber)
                    .a()
            )
                .addOnSuccessListener { tokenProvider ->
                    integrityTokenProvider = tokenProvider
                    cont.resume(true)
                }
                .addOnFailureListener { exception ->
                    x6.a_2.a.a("IPlayIntegrityService init silent failed: $exception")
                    QuanolioSentry.captureException(exception)
                    cont.resume(false)
                }
        }
    }


    /**
     * Never throws on failure; returns a fixed marker string instead of a token, so callers must
     * tell markers from real tokens.
     */
    override suspend fun requestToken(content: String?): String {
        integrityTokenProvider?.let {
            // Content is sent as its sha256 hash; null content stays null.
            return suspendCoroutine { cont ->
                it.a(
                    c_2.d_2.a()
                        .b(content?.sha256())
                        .a()
                )
                    .addOnSuccessListener { response ->
                        cont.resume(response.a())
                    }
                    .addOnFailureListener { exception ->
                        x6.a_2.a.a("IPlayIntegrityService requestToken silent failed: $exception")
                        QuanolioSentry.captureException(exception)
                        cont.resume("integrity-token-request-failure")
                    }
            }

        } ?: run {
            // No token provider yet: prepare one, then retry the request
            return runBlocking {
                // Blocks the calling thread until init finishes. On success the provider is set,
                // so the recursive call takes the first branch.
                when (init()) {
                    true -> requestToken(content)
                    false -> "integrity-token-provider-not-initialized"
                }
            }
        }
    }
}
