/*
 * Exposes a list of device groups as the content of a paginated response.
 */
package com.kontakt.sdk.android.cloud.response.paginated

import com.kontakt.sdk.android.common.model.DeviceGroup

class DeviceGroups(private val groups: List<DeviceGroup>) : PaginatedResponse<List<DeviceGroup>>() {

    override val content: List<DeviceGroup>
        get() = groups
}
