// Stand-in for the beacon SDK's class PaginatedResponse (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response.paginated

/**
 * A page of cloud results.
 */
abstract class PaginatedResponse<T> {
    abstract val content: T
}
