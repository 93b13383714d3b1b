// Stand-in for the beacon SDK's class FileDataCallbackWrapper (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.api.executor

import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.response.CloudError
import com.kontakt.sdk.android.cloud.response.CloudHeaders
import com.kontakt.sdk.android.cloud.util.ErrorUtils
import com.kontakt.sdk.android.common.FileData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes a file download to a CloudCallback as FileData (empty when there is no body).
 */
internal class FileDataCallbackWrapper(private val callback: CloudCallback<FileData>) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val data = response.body()?.run { FileData.of(bytes()) } ?: FileData.empty()
            callback.onSuccess(data, CloudHeaders(response.headers().toMultimap()))
        } else {
            callback.onError(ErrorUtils.parseError(response))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onError(CloudError(t.message ?: t.toString()))
    }
}
