// Stand-in for the beacon SDK's class CloudHeaders (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response

/**
 * The HTTP headers of a cloud response.
 */
class CloudHeaders(val headers: Map<String, List<String>> = emptyMap())
