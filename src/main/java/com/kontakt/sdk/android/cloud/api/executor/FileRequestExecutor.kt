package com.kontakt.sdk.android.cloud.api.executor

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.util.ErrorUtils
import com.kontakt.sdk.android.cloud.util.handleHttpError
import com.kontakt.sdk.android.common.FileData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

abstract class FileRequestExecutor {

    /**
     * Can execute as a regular synchronous call or via kotlin coroutines.
     * The underlying bytes() call closes the response body, so
     * you should not later try to read the stream.
     */

    protected abstract fun prepareCall(): Call<ResponseBody>
    protected abstract suspend fun makeSuspendingRequest(): ResponseBody


    open suspend fun executeSuspending() : FileData = coroutineScope {
        // Errors while reading bytes surface from await(), outside this try, so only an
        // HttpException from the request reaches handleHttpError.
        try {
            val responseBody = makeSuspendingRequest()
            // only reading the bytes is moved to the IO dispatcher
            async(Dispatchers.IO) {
                FileData.of(responseBody.bytes())
            }
        } catch (e: HttpException) {
            e.handleHttpError()
        }
    }.await()


    @Throws(IOException::class, KontaktCloudException::class)
    open fun execute(): FileData {
        // IOException from the network propagates unchanged, and only unsuccessful statuses become
        // KontaktCloudException.
        val response = prepareCall().execute()
        if (response.isSuccessful) {
            // A successful response without a body yields FileData.empty() instead of null.
            return response.body()?.run { FileData.of(bytes()) } ?: FileData.empty()
        } else throw ErrorUtils.prepareKontaktCloudException(response)
    }

    open fun execute(callback: CloudCallback<FileData>) {
        prepareCall().enqueue(FileDataCallbackWrapper(callback))
    }
}
