// Stand-in for the beacon SDK's class CloudCallbackWrapper (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.api.executor

import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.response.CloudError
import com.kontakt.sdk.android.cloud.response.CloudHeaders
import com.kontakt.sdk.android.cloud.util.ErrorUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes a Retrofit result to a CloudCallback: the body on success, a CloudError otherwise.
 */
internal class CloudCallbackWrapper<T>(private val callback: CloudCallback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            callback.onSuccess(response.body(), CloudHeaders(response.headers().toMultimap()))
        } else {
            callback.onError(ErrorUtils.parseError(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError(CloudError(t.message ?: t.toString()))
    }
}
