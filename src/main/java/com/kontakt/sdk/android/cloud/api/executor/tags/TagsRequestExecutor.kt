/*
 * Fetches the tag list through TagsService, giving the base executor both a Retrofit Call and a
 * suspending request. Neither request takes parameters, so params returns an empty map.
 */
package com.kontakt.sdk.android.cloud.api.executor.tags

import com.kontakt.sdk.android.cloud.api.executor.RequestExecutor
import com.kontakt.sdk.android.cloud.api.service.TagsService
import com.kontakt.sdk.android.cloud.response.TagsList
import retrofit2.Call

class TagsRequestExecutor(private val tagsService: TagsService) : RequestExecutor<TagsList>() {

    override fun prepareCall(): Call<TagsList> {
        return tagsService.getTags()
    }

    override suspend fun makeSuspendingRequest(): TagsList =
        tagsService.getTagsSuspending()

    override fun params(): Map<String, String> = emptyMap()


}
