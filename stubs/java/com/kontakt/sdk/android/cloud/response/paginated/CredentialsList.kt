// Stand-in for the beacon SDK's class CredentialsList (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response.paginated

import com.kontakt.sdk.android.common.model.Credentials

class CredentialsList(private val credentials: List<Credentials>) : PaginatedResponse<List<Credentials>>() {

    override val content: List<Credentials>
        get() = credentials
}
