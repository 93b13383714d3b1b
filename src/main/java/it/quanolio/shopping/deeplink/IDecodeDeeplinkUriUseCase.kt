/*
 * Two invoke overloads turn either a bare query string or a full Uri into a DeepLink.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri

interface IDecodeDeeplinkUriUseCase {
    /**
     * Decodes a bare query string such as "screen=shops&mall=3".
     */
    operator fun invoke(notificationDeeplink: String): DeepLink

    operator fun invoke(deepLinkUri: Uri): DeepLink
}
