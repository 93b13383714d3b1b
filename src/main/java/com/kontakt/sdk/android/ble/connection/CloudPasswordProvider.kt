/*
 * Supplies a device password fetched from the cloud. provide asks kontaktCloud for the credentials
 * of uniqueId, then answers the listener from the cloud callback. It calls onPassword with the
 * first credential's password, or onError when the cloud call fails or no password is found.
 */
package com.kontakt.sdk.android.ble.connection

import com.kontakt.sdk.android.cloud.KontaktCloud
import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.response.CloudError
import com.kontakt.sdk.android.cloud.response.CloudHeaders
import com.kontakt.sdk.android.cloud.response.paginated.CredentialsList
import com.kontakt.sdk.android.common.log.Logger

internal class CloudPasswordProvider(
    private val kontaktCloud: KontaktCloud,
    private val uniqueId: String,
) : PeerAuthorizerPasswordProvider {

    override fun provide(listener: PeerAuthorizerPasswordProvider.Listener) {
        // Each call to provide issues a fresh cloud request; nothing is cached between calls.
        kontaktCloud.devices().credentials(uniqueId).execute(object : CloudCallback<CredentialsList> {
            override fun onError(error: CloudError) {
                Logger.e(error.message, Exception())
                // The cloud error message is passed on unchanged; PeerAccessTokenAuthorizer adds
                // its own prefix when it relays it.
                listener.onError(error.message)
            }

            override fun onSuccess(list: CredentialsList?, headers: CloudHeaders) {
                // Only the first credential is used. A missing list, content or password is
                // reported through listener.onError.
                val password = list?.content?.firstOrNull()?.password
                if (password == null) {
                    listener.onError("Password is empty")
                    return
                }
                listener.onPassword(password)
            }
        })
    }
}
