// Stand-in for the beacon SDK's class KontaktCloud (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud

import com.kontakt.sdk.android.cloud.api.executor.RequestExecutor
import com.kontakt.sdk.android.cloud.response.paginated.Configs
import com.kontakt.sdk.android.cloud.response.paginated.CredentialsList

/**
 * Entry point to the Kontakt cloud APIs the device-connection code uses.
 */
interface KontaktCloud {
    fun devices(): DevicesApi
    fun configs(): ConfigsApi

    interface DevicesApi {
        /** The credentials (device password) of the device with this unique id. */
        fun credentials(uniqueId: String): RequestExecutor<CredentialsList>
    }

    interface ConfigsApi {
        fun readAll(): ReadAllRequest
    }

    interface ReadAllRequest {
        /** The pending configs of these devices; each carries its secureRequest. */
        fun withIds(vararg uniqueIds: String): RequestExecutor<Configs>
    }
}
