/*
 * Holds the groupBy keys alongside the list of device ranges.
 */
package com.kontakt.sdk.android.cloud.response.paginated

import com.kontakt.sdk.android.common.model.DeviceRange

class DeviceRanges(val groupBy: @JvmSuppressWildcards List<String>,
                   val ranges: @JvmSuppressWildcards List<DeviceRange>)
