package com.kontakt.sdk.android.cloud.response

/**
 * The HTTP headers of a cloud response.
 */
class CloudHeaders(val headers: Map<String, List<String>> = emptyMap())
