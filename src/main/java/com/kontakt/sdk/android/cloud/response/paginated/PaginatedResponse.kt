package com.kontakt.sdk.android.cloud.response.paginated

/**
 * A page of cloud results.
 */
abstract class PaginatedResponse<T> {
    abstract val content: T
}
