package com.kontakt.sdk.android.cloud.exception

import com.kontakt.sdk.android.cloud.response.CloudError

/**
 * Thrown when a cloud call returns an HTTP error.
 */
class KontaktCloudException(val error: CloudError) : Exception(error.message)
