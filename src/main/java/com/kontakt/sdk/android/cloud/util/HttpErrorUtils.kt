/*
 * Converts a Retrofit HttpException into a KontaktCloudException by parsing the error response on
 * the IO dispatcher, so the function never returns normally.
 */
package com.kontakt.sdk.android.cloud.util

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun HttpException.handleHttpError(): Nothing = withContext(Dispatchers.IO) {
    val cloudError = ErrorUtils.parseError(response())
    throw KontaktCloudException(cloudError)
}
