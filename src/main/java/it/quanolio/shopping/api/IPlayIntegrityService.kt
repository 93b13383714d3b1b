/*
 * Suspending contract mapping a nullable request string to a nullable token.
 */
package it.quanolio.shopping.api

interface IPlayIntegrityService {

    suspend fun requestToken(request: String?): String?
}
