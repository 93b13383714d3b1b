/*
 * Runs requests whose success carries no body, either suspending, blocking or queued with a
 * callback. Subclasses supply the Retrofit call and the suspending request.
 */
package com.kontakt.sdk.android.cloud.api.executor

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.util.ErrorUtils
import com.kontakt.sdk.android.cloud.util.handleHttpError
import java.io.IOException
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

abstract class EmptyResponseRequestExecutor {

    /**
     * Should return a new call on each use, because a Retrofit Call can be executed only once.
     */
    abstract fun prepareCall(): Call<Void>
    abstract suspend fun makeSuspendingRequest(): Response<Unit>


    suspend fun executeSuspending() {
        try {
            val response = makeSuspendingRequest()
            // A non-success status is rethrown here so the catch below handles it like any other
            // HTTP error.
            if(!response.isSuccessful) throw HttpException(response)

        } catch (e: HttpException) {
            e.handleHttpError()
        }
    }

    @Throws(IOException::class, KontaktCloudException::class)
    fun execute() {
        val response = prepareCall().execute()
        if (!response.isSuccessful) throw ErrorUtils.prepareKontaktCloudException(response)
    }

    fun execute(callback: CloudCallback<Void>) {
        prepareCall().enqueue(CloudCallbackWrapper(callback))
    }
}
