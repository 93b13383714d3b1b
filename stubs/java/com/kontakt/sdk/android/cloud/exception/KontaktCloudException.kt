// Stand-in for the beacon SDK's class KontaktCloudException (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.exception

import com.kontakt.sdk.android.cloud.response.CloudError

/**
 * Thrown when a cloud call returns an HTTP error.
 */
class KontaktCloudException(val error: CloudError) : Exception(error.message)
