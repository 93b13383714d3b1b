// Stand-in for the beacon SDK's class ErrorUtils (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.util

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import com.kontakt.sdk.android.cloud.response.CloudError
import retrofit2.Response

/**
 * Turns an unsuccessful response into a CloudError: its error body's text, or "HTTP <code>".
 */
object ErrorUtils {

    @JvmStatic
    fun parseError(response: Response<*>?): CloudError {
        if (response == null) return CloudError("No response")
        val body = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        return CloudError(if (body.isNullOrBlank()) "HTTP ${response.code()}" else body, response.code())
    }

    @JvmStatic
    fun prepareKontaktCloudException(response: Response<*>): KontaktCloudException =
        KontaktCloudException(parseError(response))
}
