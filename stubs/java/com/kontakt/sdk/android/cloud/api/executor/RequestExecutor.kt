// Stand-in for the beacon SDK's class RequestExecutor (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.api.executor

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.util.ErrorUtils
import com.kontakt.sdk.android.cloud.util.handleHttpError
import java.io.IOException
import retrofit2.Call
import retrofit2.HttpException

/**
 * A cloud request that returns a body of type T: synchronous, callback and suspending forms.
 */
abstract class RequestExecutor<T> {

    abstract fun prepareCall(): Call<T>
    abstract suspend fun makeSuspendingRequest(): T
    protected abstract fun params(): Map<String, String>

    suspend fun executeSuspending(): T =
        try {
            makeSuspendingRequest()
        } catch (e: HttpException) {
            e.handleHttpError()
        }

    @Throws(IOException::class, KontaktCloudException::class)
    fun execute(): T? {
        val response = prepareCall().execute()
        if (!response.isSuccessful) throw ErrorUtils.prepareKontaktCloudException(response)
        return response.body()
    }

    fun execute(callback: CloudCallback<T>) {
        prepareCall().enqueue(CloudCallbackWrapper(callback))
    }
}
