// Stand-in for the beacon SDK's class Configs (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response.paginated

import com.kontakt.sdk.android.common.model.Config

class Configs(private val configs: List<Config>) : PaginatedResponse<List<Config>>() {

    override val content: List<Config>
        get() = configs
}
